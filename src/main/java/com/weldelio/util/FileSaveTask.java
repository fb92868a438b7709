/*
 * A Runnable that writes one byte array to a file. The owning CacheStore maps the cache name to a
 * path, and the task does nothing when that store has disk caching off. Errors are printed, not
 * thrown, so a failed write leaves the task finished and the file missing or partial.
 */
package com.weldelio.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// 后台写入缓存文件
final class FileSaveTask implements Runnable {
    FileSaveTask(CacheStore cache_, String name_, byte[] data_) {
        cache = cache_;
        name = name_;
        data = data_;
    }

    @Override
    public final void run() {
        // diskEnabled is read when the task runs, not when it is built.
        if (cache.diskEnabled) {
            String filePath = cache.buildCachePath(name);
            File file = new File(filePath);
            BufferedOutputStream stream = null;
            try {
                // FileOutputStream truncates any existing file with that path, so an older entry
                // is replaced.
                stream = new BufferedOutputStream(new FileOutputStream(file), 2048);
                stream.write(data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // flush and close happen even after a write error. Errors from them are swallowed.
                if (null != stream) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    // members
    final CacheStore cache;
    private final String  name;
    /**
     * Written exactly as given, with no copy made here.
     */
    private final byte [] data;
}
