/*
 * Plugs into TeaServlet as an Application: each request gets a new DolCoreContext built from its
 * request and response, and getContextType reports that class so templates can use it. init reads
 * four optional init parameters naming config files and passes each one that is set to the
 * FileSystemInitialize singleton, in a fixed order: log4j, database as a DBCP pool, app config,
 * then cache config.
 */
package com.evtetec.dolcn.core.application;

import com.evtetec.dolcn.core.database.DatabaseEngine;
import com.evtetec.dolcn.core.init.FileSystemInitialize;
import com.evtetec.dolcn.core.init.IAppInitialize;
import com.go.teaservlet.Application;
import com.go.teaservlet.ApplicationConfig;
import com.go.teaservlet.ApplicationRequest;
import com.go.teaservlet.ApplicationResponse;

import javax.servlet.ServletException;

public final class DolCoreApplication implements Application {

	public Object createContext(ApplicationRequest req,ApplicationResponse resp) {
		return new DolCoreContext(req,resp);
	}

	public void destroy() {

	}

	@SuppressWarnings("unchecked")
	public Class getContextType() {
		return DolCoreContext.class;
	}

	public void init(ApplicationConfig config) throws ServletException {
		String log4jConfigPath = config.getInitParameter("log4j-path");
		String jdbcConfigPath = config.getInitParameter("jdbc-path");
		String cacheConfigPath = config.getInitParameter("cache-path");
		String appConfigPath = config.getInitParameter("app-path");

		IAppInitialize initializer = FileSystemInitialize.getInstance();
		// An absent parameter skips only its own step and raises no error.
		if(log4jConfigPath!=null){
			initializer.initLog4j(log4jConfigPath);
		}
		if(jdbcConfigPath!=null){
			initializer.initDatabase(DatabaseEngine.DataConType.DBCP, jdbcConfigPath);
		}
		if(appConfigPath!=null){
			initializer.initAppConfig(appConfigPath);
		}
		if(cacheConfigPath != null){
			initializer.initCacheConfig(cacheConfigPath);
		}
	}

}
