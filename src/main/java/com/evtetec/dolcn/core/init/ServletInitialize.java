/*
 * Process-wide initializer bound to a servlet context, which ActionServlet uses at startup and
 * VelocityAction reads the Velocity engine from. Its getInputStream opens config paths as files on
 * disk.
 */
package com.evtetec.dolcn.core.init;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletContext;

public final class ServletInitialize extends AbsAppInitialize {
    
    private static IAppInitialize instance = null;
    
    private ServletContext servletContext = null;

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized IAppInitialize getInstance(ServletContext servletContext) {
        if (instance == null) {
            instance = new ServletInitialize(servletContext);
        }

        return instance;
    }
    
    private ServletInitialize(ServletContext servletContext) {
        super();
        this.servletContext = servletContext;
    }

    protected InputStream getInputStream(String filename) throws IOException {
        boolean isBarista = true;
        
        InputStream input = null;
        if (isBarista) {
            input = new FileInputStream(new File(filename));
        } else {
            input = servletContext.getResourceAsStream(filename);
        }

        return input;
    }
}
