package com.weldelio.util;

import java.io.IOException;

/**
 *  This exception signals a general error during some stream operation.
 */
public final class StreamException extends IOException {
    public StreamException(String message) {
        super(message);
    }
}
