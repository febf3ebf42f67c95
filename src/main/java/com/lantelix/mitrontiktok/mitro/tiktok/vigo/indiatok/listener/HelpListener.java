/*
 * Reports whether a help request succeeded or failed, with no payload.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

public interface HelpListener {
    void onSuccess();
    void onFailure();
}
