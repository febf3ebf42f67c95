// Stand-in for Fetch2 (not served): settings of a Fetch instance.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {
    // Fetch's default namespace: instances with the same namespace share their list of downloads.
    final String namespace = "LibGlobalFetchLib";
    final Context appContext;
    final int concurrentLimit;

    private FetchConfiguration(Builder builder) {
        appContext = builder.context;
        concurrentLimit = builder.concurrentLimit;
    }

    public static class Builder {
        private final Context context;
        private int concurrentLimit = 1;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** How many downloads run at the same time. */
        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = limit;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
