/*
 * Front controller: startup reads config paths from servlet init parameters and sets up, in this
 * order, log4j, the database, Velocity, app properties, the cache and the action mappings,
 * skipping any whose parameter is missing. GET and POST are handled alike: caching headers are
 * set, the URI is reduced to an action key, and a fresh action is created and run, or 404 is sent
 * when none maps.
 */
package com.evtetec.dolcn.core.servlet;

import com.evtetec.dolcn.core.database.DatabaseEngine;
import com.evtetec.dolcn.core.init.IAppInitialize;
import com.evtetec.dolcn.core.init.ServletInitialize;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 行为控制器
 */
public final class ActionServlet extends HttpServlet {

    private static Logger logger = Logger.getLogger(ActionServlet.class);

    private static final String PREFIX = "/wda"; // action请求前缀

    private static final String REPLACE = ""; // 请求路径被替换的值

    private static final int HTTP_ERROR_404 = HttpServletResponse.SC_NOT_FOUND;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        String log4jConfigPath = config.getInitParameter(IAppInitialize.LOG4J_CONFIG_PATH);
        String actionConfigPath = config.getInitParameter(IAppInitialize.ACTION_CONFIG_PATH);
        String velocityConfigPath = config.getInitParameter(IAppInitialize.VELOCITY_CONFIG_PATH);
        String jdbcConfigPath = config.getInitParameter(IAppInitialize.JDBC_CONFIG_PATH);
        String cacheConfigPath = config.getInitParameter(IAppInitialize.CACHE_CONFIG_PATH);
        String appConfigPath = config.getInitParameter(IAppInitialize.APP_CONFIG_PATH);

        // Creates or reuses the shared initializer; VelocityAction later fetches its engine from
        // this same instance.
        IAppInitialize initializer = ServletInitialize.getInstance(config.getServletContext());
        // Log4j comes first, so logging during the later steps uses its configuration.
        if (log4jConfigPath != null) {
            initializer.initLog4j(log4jConfigPath);
        }
        
        if (jdbcConfigPath  != null) {
            initializer.initDatabase(DatabaseEngine.DataConType.DBCP, jdbcConfigPath);
        }

        if (velocityConfigPath != null) {
            initializer.initVelocity(velocityConfigPath);
        }
        
        if(appConfigPath != null) {
            initializer.initAppConfig(appConfigPath);
        }
        
        if(cacheConfigPath != null) {
            initializer.initCacheConfig(cacheConfigPath);
        }
        
        // Actions load last because ActionConfig calls each action's init while loading, after the
        // engines above exist.
        if (actionConfigPath != null) {
            ActionConfig.initAction(config, actionConfigPath);
        }
    }

    @Override
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doPost(req, resp);
    }

    @Override
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // 初始化Web容器前台缓存参数
        resp.setHeader("Pragma", "no-cache");
        resp.setHeader("Cache-Control", "max-age=0,private");
        // An Expires of 0, the epoch, marks the response as already stale.
        resp.setDateHeader("Expires", 0);

        // The context path is cut off first, then the leading /wda, so "/wda/news/list.wda"
        // becomes "/news/list.wda", the key ActionConfig builds.
        String uri = req.getRequestURI().substring(req.getContextPath().length());
        // Any URI starting with "/wda" loses it, so "/wdanews/x.wda" becomes "news/x.wda"; a URI
        // without it is used as is.
        if (uri.startsWith(PREFIX)) {
            uri = uri.replaceFirst(PREFIX, REPLACE);
        }

        IDisneyAction action = ActionConfig.createAction(uri);
        if (action == null) {
            // 创建的Action实例在actionProperty中没有，所以抛出404异常，由web容器进行异常处理
            logger.error("Action Not Found: " + uri);
            resp.sendError(HTTP_ERROR_404);
        } else {
            // 执行行为
            action.setMaxAge(resp, -1);
            action.doAction(req, resp);
        }
    }
}
