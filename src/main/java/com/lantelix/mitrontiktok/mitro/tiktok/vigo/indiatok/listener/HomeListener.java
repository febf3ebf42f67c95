/*
 * Single callback asking the home screen to set up its slider.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

public interface HomeListener {
    void setSlider();
}
