// Stand-in for the Paytm PG SDK (not served). No payment can be made here: every transaction is reported
// as cancelled (onTransactionCancel, STATUS "TXN_FAILURE"), never as paid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * initialize keeps only the order and ignores the certificate. startPaymentTransaction ignores its
 * context and both flags and never opens a payment screen, unlike the Paytm SDK.
 */
public class PaytmPGService {
    private static PaytmPGService productionService;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static synchronized PaytmPGService getProductionService() {
        if (productionService == null) productionService = new PaytmPGService();
        return productionService;
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
                                                     boolean sendAllChecksumResponseParamsToPG,
                                                     PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        if (order != null) {
            response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
            response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        }
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Transaction cancelled: payments are not available");
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onTransactionCancel("Transaction cancelled: payments are not available", response));
    }
}
