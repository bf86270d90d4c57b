/*
 * Checks that the class-loader initializer reads an application properties file from the
 * classpath, and that a file which cannot be found leaves the Velocity engine null instead of
 * raising an error.
 */
package com.evtetec.dolcn.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class InitializeTest {

    @Test
    public void classLoaderInitializeReadsFromTheClasspath() {
        IAppInitialize initializer = ClassLoaderInitialize.getInstance();
        initializer.initAppConfig("app.properties");
        assertEquals("dolcn-test", initializer.getAppProperties().getProperty("app.name"));
    }

    @Test
    public void missingFileLeavesItsPartUnset() {
        IAppInitialize initializer = ClassLoaderInitialize.getInstance();
        initializer.initVelocity("missing.properties");
        assertNull(initializer.getVelocityEngine());
    }
}
