/*
 * Runs each of the two Tea applications the way TeaServlet drives them, from a plain main method.
 * Each one is initialised from the example's config file paths and asked for a context on an empty
 * request and response. The context is checked against the type the application declares,
 * reported, and then the application is destroyed. A context of the wrong type stops the run with
 * IllegalStateException before the next application is tried.
 */
package com.evtetec.dolcn.example;

import com.evtetec.dolcn.core.application.DolCoreApplication;
import com.evtetec.dolcn.core.application.DolCoreContext;
import com.evtetec.dolcn.core.teaapplication.DolCnHttpApplication;
import com.go.teaservlet.Application;
import com.go.teaservlet.ApplicationRequest;
import com.go.teaservlet.ApplicationResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * TeaServlet's part for the two Tea applications: gives each its init parameters, calls init,
 * creates the context for a request and checks it against the context type.
 */
public final class TeaApplications {

    public static void main(String[] args) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("log4j-path", "example/conf/log4j.properties");
        params.put("jdbc-path", "example/conf/jdbc.ini");
        params.put("app-path", "example/conf/app.properties");
        params.put("cache-path", "example/conf/cache.ini");
        ApplicationRequest req = new ApplicationRequest() {
        };
        ApplicationResponse resp = new ApplicationResponse() {
        };

        for (Application application : new Application[] {new DolCoreApplication(), new DolCnHttpApplication()}) {
            // Each init parameter is looked up in params, so a name not put above gives null.
            application.init(params::get);
            Object context = application.createContext(req, resp);
            if (!application.getContextType().isInstance(context)) {
                throw new IllegalStateException(context + " is not a " + application.getContextType());
            }
            // A DolCoreContext is also initialised before its application is destroyed; other
            // contexts are only reported.
            if (context instanceof DolCoreContext) {
                ((DolCoreContext) context).init();
            }
            System.out.println(application.getClass().getSimpleName() + " gave its context "
                    + context.getClass().getSimpleName());
            application.destroy();
        }
    }
}
