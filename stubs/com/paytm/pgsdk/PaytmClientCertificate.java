// Stand-in for the Paytm PG SDK (not served): the type of initialize's optional client certificate (the app
// passes null).
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
