// Stand-in for Fetch2 (not served): the stored record of one download (also kept in the JSON list file).
package com.tonyodev.fetch2;

/**
 * Holds far fewer fields than Fetch2's download record, with no headers, priority or tag. copy
 * leaves waitingOnNetwork false, so the copies that listeners get never carry that flag.
 */
final class DownloadInfo implements Download {
    int id;
    String url;
    String file;
    int group;
    Status status = Status.NONE;
    Error error = Error.NONE;
    long downloaded;
    long total = -1;
    long created;
    // not stored: a queued download told that it waits for an allowed network
    transient boolean waitingOnNetwork;

    DownloadInfo() {
    }

    DownloadInfo(Request request) {
        id = request.getId();
        url = request.getUrl();
        file = request.getFile();
        group = request.getGroupId();
        created = System.currentTimeMillis();
    }

    DownloadInfo copy() {
        DownloadInfo copy = new DownloadInfo();
        copy.id = id;
        copy.url = url;
        copy.file = file;
        copy.group = group;
        copy.status = status;
        copy.error = error;
        copy.downloaded = downloaded;
        copy.total = total;
        copy.created = created;
        return copy;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFile() {
        return file;
    }

    @Override
    public int getGroup() {
        return group;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public Error getError() {
        return error;
    }

    @Override
    public long getDownloaded() {
        return downloaded;
    }

    @Override
    public long getTotal() {
        return total;
    }

    @Override
    public int getProgress() {
        if (status == Status.COMPLETED) return 100;
        if (total <= 0) return -1;
        return (int) Math.min(100, downloaded * 100 / total);
    }

    @Override
    public long getCreated() {
        return created;
    }

    @Override
    public String toString() {
        return "Download(id=" + id + ", url=" + url + ", file=" + file + ", group=" + group + ", status=" + status
                + ", error=" + error + ", downloaded=" + downloaded + ", total=" + total + ", created=" + created + ")";
    }
}
