package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.exception;

/**
 * A download that cannot go on, with a code telling why.
 */
public class DownloadException extends RuntimeException {

    public static final int EXCEPTION_URL_NULL = 0;
    public static final int EXCEPTION_PATH_NULL = 1;
    public static final int EXCEPTION_URL_ERROR = 2;
    public static final int EXCEPTION_SERVER_ERROR = 3;
    public static final int EXCEPTION_IO_EXCEPTION = 5;
    /**
     * The download was paused, resumed or removed while it ran.
     */
    public static final int EXCEPTION_PAUSE = 7;

    private final int code;

    public DownloadException(int code) {
        this.code = code;
    }

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DownloadException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public DownloadException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
