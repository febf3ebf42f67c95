package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant;

/**
 * PayTM related constants
 * All values will be shared when creating account in paytm
 */
public class PayTMConstants {
    /**
     * These values are sent as given. The existing note says they come from the PayTM account
     * setup.
     */
    public final static String PAYTM_MERCHANT_ID="YOUR_PAYTM_MERCHANT_ID";

    public final static String PAYTM_INDUSTRY_TYPE_ID="Retail102";

    public final static String PAYTM_WEBSITE = "WEBSTAGING";

    public final static String PAYTM_CHANNEL_ID = "WAP";

    public final static String PAYTM_CALLBACK_URL = "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp";
}
