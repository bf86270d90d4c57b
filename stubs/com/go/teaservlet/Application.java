/*
 * Stand-in for TeaServlet's Application interface: TeaServlet, the host that loads
 * applications, is not served under this package. Only the members that this project
 * implements are declared.
 */
package com.go.teaservlet;

import javax.servlet.ServletException;

/**
 * An application that the host initialises once and asks for a context on each request.
 */
public interface Application {

    void init(ApplicationConfig config) throws ServletException;

    void destroy();

    Object createContext(ApplicationRequest req, ApplicationResponse resp);

    Class getContextType();
}
