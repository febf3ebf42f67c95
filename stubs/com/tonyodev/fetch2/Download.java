// Stand-in for Fetch2 (not served): a read-only view of one download (listeners get a copy taken at the time
// of the event).
package com.tonyodev.fetch2;

public interface Download {
    int getId();

    String getUrl();

    String getFile();

    int getGroup();

    Status getStatus();

    Error getError();

    /** Bytes written so far. */
    long getDownloaded();

    /** Total bytes, -1 while unknown. */
    long getTotal();

    /** 0-100, or -1 while the total is unknown. */
    int getProgress();

    /** Creation time, epoch milliseconds. */
    long getCreated();
}
