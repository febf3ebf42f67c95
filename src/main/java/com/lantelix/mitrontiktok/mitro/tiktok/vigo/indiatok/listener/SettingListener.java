/*
 * Single callback asking the host to navigate to the main activity.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

public interface SettingListener {
    void moveToMainActivity();
}
