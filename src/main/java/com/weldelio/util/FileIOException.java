package com.weldelio.util;

import java.io.File;
import java.io.IOException;

/**
 *  This exception signals a general error during some file operation.
 */
public final class FileIOException extends IOException {

    FileIOException(File file, String message) {
        super(message);
        this.file = file;
    }

    public File file;
}
