/*
 * Lazily created process-wide initializer that resolves config paths as classpath resources
 * through this class's loader; a missing resource gives a null stream rather than an exception.
 */
package com.evtetec.dolcn.core.init;

import java.io.IOException;
import java.io.InputStream;

public final class ClassLoaderInitialize extends AbsAppInitialize {

    private static IAppInitialize instance = null;

    public static synchronized IAppInitialize getInstance() {
        if (instance == null) {
            instance = new ClassLoaderInitialize();
        }

        return instance;
    }

    private ClassLoaderInitialize() {
        super();
    }

    @Override
    protected InputStream getInputStream(String filename) throws IOException {
        return ClassLoaderInitialize.class.getClassLoader().getResourceAsStream(filename);
    }
}
