/*
 * Callbacks to raise an alert with a title, a message and an int type, or to log out.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

public interface TokenListener
{
    void showAlert(String title, String message, int type);

    void logout();
}
