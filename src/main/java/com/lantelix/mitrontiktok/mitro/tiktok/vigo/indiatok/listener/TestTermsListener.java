/*
 * Callbacks that receive a timer value already formatted as a String, a success signal and the
 * no-connection state.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

public interface TestTermsListener
{
    void setTimer(String time);

    void onSuccess();

    void setLayoutForNoConnection();
}
