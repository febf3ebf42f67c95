// Stand-in for Fetch2 (not served): why a request or download failed.
package com.tonyodev.fetch2;

public enum Error {
    NONE,
    UNKNOWN,
    REQUEST_ALREADY_EXIST,
    FILE_NOT_CREATED,
    CONNECTION_TIMED_OUT,
    UNKNOWN_HOST,
    HTTP_NOT_FOUND,
    EMPTY_RESPONSE_FROM_SERVER,
    NO_NETWORK_CONNECTION
}
