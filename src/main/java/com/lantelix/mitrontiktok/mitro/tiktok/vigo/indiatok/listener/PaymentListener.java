/*
 * Payment screen callbacks to show or hide a dialog and to report a failed transaction.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

public interface PaymentListener {
    void showDialog();

    void hideDialog();

    void showTransactionFailedDialog();
}
