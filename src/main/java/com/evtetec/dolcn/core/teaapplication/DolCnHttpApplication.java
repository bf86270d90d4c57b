/*
 * Plugs into TeaServlet as an application that holds no configuration or resources, so init and
 * destroy do nothing, and builds a new DolCnHttpContext from each request and response.
 */
package com.evtetec.dolcn.core.teaapplication;

import com.go.teaservlet.Application;
import com.go.teaservlet.ApplicationConfig;
import com.go.teaservlet.ApplicationRequest;
import com.go.teaservlet.ApplicationResponse;

import javax.servlet.ServletException;

/**
 * The Class DolCnHttpApplication override TeaServlet.Application
 */
public final class DolCnHttpApplication implements Application {

	public void init(ApplicationConfig config) throws ServletException {
	}

	public void destroy() {
	}

	/**
	 * Must name the same class that createContext instantiates.
	 */
	public Class getContextType() {
		return DolCnHttpContext.class;
	}

	public Object createContext(ApplicationRequest req, ApplicationResponse resp) {
		return new DolCnHttpContext(req, resp);
	}
}
