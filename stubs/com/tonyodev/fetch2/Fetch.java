// Stand-in for Fetch2 (not served): downloads files over HTTP in the background, with progress, pause,
// resume (HTTP Range), retry and removal; the list of downloads is kept in a JSON file so it survives
// restarts. Callbacks run on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

import java.util.List;

public interface Fetch {

    /** Adds the request; func gets it once queued, func2 gets the error if it can't be added. */
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch pause(int id);

    Fetch resume(int id);

    /** Queues a failed or cancelled download again. */
    Fetch retry(int id);

    /** Forgets the download and keeps its file. */
    Fetch remove(int id);

    Fetch removeAll();

    /** Forgets every download and deletes their files. */
    Fetch deleteAll();

    Fetch setGlobalNetworkType(NetworkType networkType);

    Fetch getDownloadsInGroup(int groupId, Func<List<? extends Download>> func);

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    final class Impl {
        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return FetchImpl.forConfiguration(configuration);
        }
    }
}
