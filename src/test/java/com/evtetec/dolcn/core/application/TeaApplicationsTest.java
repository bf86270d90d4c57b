/*
 * Tests the two Tea applications as TeaServlet drives them, with an empty request and response.
 * The first test checks that DolCoreApplication's init loads the app properties and a database
 * engine, reachable through FileSystemInitialize, from the test files. It also checks that its
 * context has the declared type and initialises. The second test checks only the context type of
 * DolCnHttpApplication.
 */
package com.evtetec.dolcn.core.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.dolcn.core.init.FileSystemInitialize;
import com.evtetec.dolcn.core.teaapplication.DolCnHttpApplication;
import com.go.teaservlet.Application;
import com.go.teaservlet.ApplicationRequest;
import com.go.teaservlet.ApplicationResponse;

import java.util.Map;

import org.junit.Test;

public class TeaApplicationsTest {

    private static final ApplicationRequest REQUEST = new ApplicationRequest() {
    };

    private static final ApplicationResponse RESPONSE = new ApplicationResponse() {
    };

    @Test
    public void dolCoreApplicationInitialisesFromFilesAndGivesItsContext() throws Exception {
        Map<String, String> params = Map.of("log4j-path", "src/test/resources/log4j.properties",
                "jdbc-path", "src/test/resources/jdbc.ini",
                "app-path", "src/test/resources/app.properties",
                "cache-path", "src/test/resources/cache.ini");
        Application application = new DolCoreApplication();
        // Only these four paths are given; any other parameter name the application asks for gets
        // null.
        application.init(params::get);
        assertEquals("dolcn-test", FileSystemInitialize.getInstance().getAppProperties().getProperty("app.name"));
        assertNotNull(FileSystemInitialize.getInstance().getDatabaseEngine());

        Object context = application.createContext(REQUEST, RESPONSE);
        assertTrue(application.getContextType().isInstance(context));
        ((DolCoreContext) context).init();
    }

    @Test
    public void dolCnHttpApplicationGivesAContextOfItsType() throws Exception {
        Application application = new DolCnHttpApplication();
        assertTrue(application.getContextType().isInstance(application.createContext(REQUEST, RESPONSE)));
    }
}
