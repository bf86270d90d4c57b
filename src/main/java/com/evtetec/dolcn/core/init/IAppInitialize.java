package com.evtetec.dolcn.core.init;

import com.evtetec.dolcn.core.database.DatabaseEngine;

import java.util.Properties;

import org.apache.velocity.app.VelocityEngine;

/**
 * 初始化接口类
 */
public interface IAppInitialize {

    /**
     * Log4j config file path
     */
    public static final String LOG4J_CONFIG_PATH = "log4j-path";
    
    /**
     * Action config file path
     */
    public static final String ACTION_CONFIG_PATH = "action-path";

    /**
     * Velocity config file path
     */
    public static final String VELOCITY_CONFIG_PATH = "velocity-path";

    /**
     * Jdbc config file path
     */
    public static final String JDBC_CONFIG_PATH = "jdbc-path";

    /**
     * App config file path
     */
    public static final String APP_CONFIG_PATH = "app-path";
    
    /**
     * Cache config file path
     */
    public static final String CACHE_CONFIG_PATH = "cache-path";
    
    /**
     * Initialize velocity engine
     * 
     * @param configPath Velocity config file path
     */
    void initVelocity(String configPath);

    /**
     * Initialize database engine
     * 
     * @param contype the database connection type
     * @param configPath Jdbc config file path
     */
    void initDatabase(DatabaseEngine.DataConType contype, String configPath);

    /**
     * Initialize log4j instance
     * 
     * @param configPath Log4j config file path
     */
    void initLog4j(String configPath);

    /**
     * Initialize app config
     * 
     * @param configPath the app config file path
     */
    void initAppConfig(String configPath);
    
    /**
     * Initialize cache config
     * 
     * @param configPath the cache config file path
     */
    void initCacheConfig(String configPath);

    /**
     * Get the velocity instance
     * 
     * @return velocity instance
     */
    VelocityEngine getVelocityEngine();

    /**
     * Null until a successful initDatabase; ActionServlet initialises the database only when its
     * jdbc-path init parameter is present.
     */
    DatabaseEngine getDatabaseEngine();

    /**
     * Null until a successful initAppConfig; later initAppConfig calls neither replace nor merge
     * these properties.
     */
    Properties getAppProperties();
}
