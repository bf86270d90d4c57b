/*
 * Loads each configuration through one path: an init method wraps its handling in an anonymous
 * InputStreamDealor, and initDealer opens the stream with the subclass's getInputStream, runs the
 * handler and closes the stream. The Velocity engine, database engine, app properties and cache
 * engine are each assigned only while still null, so later calls still open their file but keep
 * the first result. Log4j differs and is reconfigured on every call. The init methods are
 * synchronized on the instance, and the getters return null until the matching init has run.
 */
package com.evtetec.dolcn.core.init;

import com.evtetec.dolcn.core.cache.CacheEngine;
import com.evtetec.dolcn.core.database.DatabaseEngine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;
import org.apache.velocity.app.VelocityEngine;

public abstract class AbsAppInitialize implements IAppInitialize {

    /**
     * Receives the already opened stream; initDealer handles opening and closing, so a handler
     * only reads it.
     */
    private abstract static class InputStreamDealor {
        abstract void dealor(InputStream input) throws Exception;
    }

    protected VelocityEngine velocityEngine = null;

    protected DatabaseEngine databaseEngine = null;

    /**
     * Set to an empty Properties before load, so if load fails the partial object stays and later
     * calls skip loading.
     */
    protected Properties appProperties = null;
    
    protected CacheEngine cacheEngine = null;
    
    @Override
    public final VelocityEngine getVelocityEngine() {
        return velocityEngine;
    }
    
    @Override
    public final DatabaseEngine getDatabaseEngine() {
        return databaseEngine;
    }
    
    @Override
    public final Properties getAppProperties() {
        return appProperties;
    }
    
    @Override
    public final synchronized void initAppConfig(String configPath) {
        initDealer(configPath, new InputStreamDealor() {
            void dealor(InputStream input) throws Exception {
                if (AbsAppInitialize.this.appProperties == null) {
                    AbsAppInitialize.this.appProperties = new Properties();
                    AbsAppInitialize.this.appProperties.load(input);
                }
            }
        });
    }
    
    @Override
    public final synchronized void initDatabase(final DatabaseEngine.DataConType contype, String configPath) {
        initDealer(configPath, new InputStreamDealor() {
            void dealor(InputStream input) throws Exception {
                if (AbsAppInitialize.this.databaseEngine == null) {
                    AbsAppInitialize.this.databaseEngine = DatabaseEngine.getInstance();
                    AbsAppInitialize.this.databaseEngine.initDatabase(input);
                }
            }
        });
    }

    @Override
    public final synchronized void initLog4j(String configPath) {
        initDealer(configPath, new InputStreamDealor() {
            void dealor(InputStream input) throws Exception {
                // No once-only guard here: each call replaces the log4j configuration with the new
                // file's.
                Properties properties = new Properties();
                properties.load(input);
                PropertyConfigurator.configure(properties);
            }
        });
    }

    @Override
    public final synchronized void initVelocity(String configPath) {
        initDealer(configPath, new InputStreamDealor() {
            void dealor(InputStream input) throws Exception {
                Properties properties = new Properties();
                // Parsed before the null check, so a second call still reads its file and then
                // discards it.
                properties.load(input);
                
                if (AbsAppInitialize.this.velocityEngine == null) {
                    AbsAppInitialize.this.velocityEngine = new VelocityEngine();
                    AbsAppInitialize.this.velocityEngine.init(properties);
                }
            }
        });
    }
    
    @Override
    public final synchronized void initCacheConfig(String configPath) {
        initDealer(configPath, new InputStreamDealor() {
            void dealor(InputStream input) throws Exception {
                if (AbsAppInitialize.this.cacheEngine == null) {
                    AbsAppInitialize.this.cacheEngine = CacheEngine.getInstance();
                    AbsAppInitialize.this.cacheEngine.init(input);
                }
            }
        });
    }
    
    /**
     * Subclasses decide where configPath is resolved; a null return is handed to the handler
     * unchanged, and closing is then skipped.
     */
    protected abstract InputStream getInputStream(String filename) throws IOException;

    private void initDealer(String configPath, InputStreamDealor dealor) {
        InputStream input = null;
        // Every Exception from opening, parsing or engine setup is printed and swallowed, so the
        // caller gets no signal and the matching field may stay null.
        try {
            input = getInputStream(configPath);
            dealor.dealor(input);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when the handler throws.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
