/*
 * Defines the exception for a paused download, which carries an expected status code and
 * optionally a message and a cause, all passed unchanged to DownloadException.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.downloader.exception;

public class DownloadPauseException extends DownloadException {

  public DownloadPauseException(int expectedStatus) {
    super(expectedStatus);
  }

  public DownloadPauseException(int expectedStatus, String message) {
    super(expectedStatus, message);
  }

  public DownloadPauseException(int expectedStatus, String message, Throwable cause) {
    super(expectedStatus, message, cause);
  }

  public DownloadPauseException(int expectedStatus, Throwable cause) {
    super(expectedStatus, cause);
  }
}
