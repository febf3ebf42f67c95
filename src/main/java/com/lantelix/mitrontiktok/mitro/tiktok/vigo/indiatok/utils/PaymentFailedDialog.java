/*
 * Shows a failure message whose OK button first calls the payment listener's hideDialog and then
 * closes this dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentListener;

/**
 * Tells the user that the transaction failed. Closing it also hides the payment screen's
 * please-wait dialog.
 */
public class PaymentFailedDialog extends Dialog {

    private final PaymentListener paymentListener;

    /**
     * The listener must not be null, because the OK click calls it without a check.
     */
    public PaymentFailedDialog(Activity activity, PaymentListener paymentListener) {
        super(activity);
        this.paymentListener = paymentListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payment_failed);
        findViewById(R.id.payment_failed_ok).setOnClickListener(v -> {
            // The listener is told before dismiss, so the wait dialog is hidden even if closing
            // this dialog ends the interaction.
            paymentListener.hideDialog();
            dismiss();
        });
    }
}
