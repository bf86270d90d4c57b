/*
 * Lazily created process-wide initializer that opens config paths as files on disk, relative paths
 * against the working directory; a missing file throws FileNotFoundException, which
 * AbsAppInitialize prints and swallows.
 */
package com.evtetec.dolcn.core.init;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileSystemInitialize extends AbsAppInitialize {
    
    private static IAppInitialize instance = null;

    public static synchronized IAppInitialize getInstance() {
        if (instance == null) {
            instance = new FileSystemInitialize();
        }

        return instance;
    }
    
    private FileSystemInitialize() {
        super();
    }

    protected InputStream getInputStream(String filename) throws IOException {
        return new FileInputStream(new File(filename));
    }
}
