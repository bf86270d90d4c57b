/*
 * Maps request paths to action classes from INI-like files made of [/section/] headers and
 * name=ClassName lines, storing each under sectionName + name + ".wda" in the shared
 * actionProperty map. Each mapping is instantiated once while loading so its init runs. At request
 * time createAction normalises the path, looks up the class name, loads the class once per action
 * name through a cache, and returns a new instance per call. All state is static and shared by the
 * whole application.
 */
package com.evtetec.dolcn.core.servlet;

import com.evtetec.dolcn.core.exception.IniConfigException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;

import javax.servlet.ServletConfig;

import org.apache.log4j.Logger;

/**
 * 映射配置类
 */
public final class ActionConfig {

    private static Logger logger = Logger.getLogger(ActionConfig.class);

    /**
     * Under [/news/], the line "list = ListAction" is stored under "/news/list.wda", the key
     * ActionServlet derives from the URI.
     */
    private static String actionPostFix = ".wda";

    /**
     * Cache keyed by action name, not class name; every access is synchronized on the map itself.
     */
    private static HashMap<String, Class> classHashMap = new HashMap<String, Class>();

    /**
     * Action实现类属性
     */
    static HashMap<String, String> actionProperty = new HashMap<String, String>();

    private ActionConfig() {
    }

    /**
     * Null registers nothing; paths are split on commas without trimming, so "a.ini, b.ini" opens
     * " b.ini" with its leading space. Files are read in order and a repeated key replaces the
     * earlier mapping.
     */
    public static synchronized void initAction(ServletConfig config, String configPath) {
        if (configPath != null) {
            String[] actionFiles = configPath.split(",");
            for (String file : actionFiles) {
                initSingleAction(config, file);
            }
        }
    }

    /**
     * A section header stays in effect for every following line until the next header.
     */
    private static synchronized void initSingleAction(ServletConfig config, String configPath) {
        InputStream input = null;
        try {
            boolean isBarista = true;
            if (isBarista) {
                // A missing file throws FileNotFoundException, which is caught as IOException
                // below, printed, and that file skipped.
                input = new FileInputStream(new File(configPath));
            } else {
                input = config.getServletContext().getResourceAsStream(configPath);
            }

            // InputStreamReader uses the platform default charset, so non-ASCII text depends on
            // the JVM setting.
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(input));

            boolean isFirstLine = true;
            String sectionName = null;
            String actionName = null;
            String actionClass = null;

            String line = null;
            while ((line = reader.readLine()) != null) {
                String key = null;
                line = line.trim();

                if (!"".equals(line)) {
                    // Split on every '=': a header gives one part, "list=ListAction" two, and
                    // "a=b=c" three, which fails the check below.
                    String[] lineKeyAndVal = line.split("=");
                    key = lineKeyAndVal[0].trim();

                    if (key.startsWith("[")) {
                        if (!key.endsWith("]")) {
                            throw new IniConfigException(
                                    "Section name must end with ']', like [section-name]. Config file: " + configPath);
                        } else {
                            // "[ /news/ ]" keeps the text between the brackets and trims it to
                            // "/news/".
                            sectionName = key.substring(1, key.length() - 1).trim();
                            if (sectionName == null || "".equals(sectionName)) {
                                throw new IniConfigException("Section can't be null string. Config file: " + configPath);
                            }
                            // Requiring both slashes makes sectionName + key a path: "/news/" and
                            // "list" join to "/news/list".
                            if (!sectionName.startsWith("/") || !sectionName.endsWith("/")) {
                                throw new IniConfigException(
                                        "Section name must start with '/' and end with '/', like [/.../]. Config file: "
                                                + configPath);
                            }
                            logger.info("Section init success!Section name:" + sectionName);
                        }
                    } else {
                        // "list=" also lands here, because split drops trailing empty strings and
                        // leaves one part.
                        if(lineKeyAndVal.length != 2) {
                            throw new IniConfigException("Action name can't be null string. Config file: " + configPath);
                        }
                        // Catches a header missing its opening bracket, such as "/news/]".
                        if (key.endsWith("]")) {
                            throw new IniConfigException(
                                    "Section name must start with '[', like [section-name]. Config file: " + configPath);
                        }
                        // Checked before the action is registered, so an action line seen first is
                        // neither registered nor initialised.
                        if (isFirstLine) {
                            throw new IniConfigException(
                                    "Firstline of action config file must be section name, like [section-name]. Config file: "
                                            + configPath);
                        }

                        actionName = sectionName + key + actionPostFix;
                        actionClass = lineKeyAndVal[1].trim();
                        actionProperty.put(actionName, actionClass);
                        // 初始化Action
                        try {
                            // This instance exists only to run init and is then dropped; requests
                            // get fresh ones. If the class fails to load, createAction returns
                            // null, init is skipped, and the mapping still stays, so later
                            // requests to it get 404.
                            IDisneyAction action = createAction(actionName);
                            if (action != null) {
                                action.init(config);
                            }
                        } catch (Exception e) { // 初始化action时产生异常，仅打印错误日志，把异常吞掉，系统继续运行
                            logger.error("Action init method exception!Action name:" + actionName);
                            e.printStackTrace();
                        }
                        logger.info("Action init success!Action name:" + actionName);
                    }

                    // Cleared by any non-blank line, so blank lines may precede the first header.
                    if (isFirstLine) {
                        isFirstLine = false;
                    }
                }
            }
        } catch (IOException e) {
            // An IOException drops the rest of this file only; IniConfigException is unchecked and
            // escapes initAction, stopping later files and failing ActionServlet.init.
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建Action实例
     * 如果actionName不存在或为空，或者actionProperty不存在或无值，返回null
     * @param actionName 映射名称
     * @return
     */
    public static IDisneyAction createAction(String actionName) {
        if (actionName != null && !"".equals(actionName) && actionProperty != null) {
            String curActionName = actionName;
            // One replaceAll turns "///" into "//", so the loop repeats until no double slash
            // remains; "/news///list.wda" ends as "/news/list.wda".
            while (curActionName.indexOf("//") != -1) {
                curActionName = curActionName.replaceAll("//", "/");
            }

            String actionClass = actionProperty.get(curActionName);

            if (actionClass != null && !"".equals(actionClass)) {
                try {
                    // The Class is resolved once per action name; each call still builds a new
                    // instance, so instance fields do not carry across requests.
                    Class cls = getClassByClassname(curActionName, actionClass);

                    // Needs an accessible no-argument constructor; a class that is not an
                    // IDisneyAction throws ClassCastException, which these catches do not handle.
                    return (IDisneyAction) cls.newInstance();
                } catch (InstantiationException ie) {
                    // With debug enabled the stack trace is logged too; otherwise only the
                    // message. The other catches do the same.
                    if (logger.isDebugEnabled()) {
                        logger.error(ie.getLocalizedMessage(), ie);
                        return null;
                    }
                    logger.error(ie.getLocalizedMessage());
                    return null;
                } catch (IllegalAccessException iae) {
                    if (logger.isDebugEnabled()) {
                        logger.error(iae.getLocalizedMessage(), iae);
                        return null;
                    }
                    logger.error(iae.getLocalizedMessage());
                    return null;
                } catch (ClassNotFoundException cnfe) {
                    if (logger.isDebugEnabled()) {
                        logger.error(cnfe.getLocalizedMessage(), cnfe);
                        return null;
                    }
                    logger.error(cnfe.getLocalizedMessage());
                    return null;
                }
            } else {
                logger.error("Action not found. Action name:" + curActionName);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取classname类的class对象
     * 
     * @param actionName ActionName
     * @param actionClass Action实现类
     * @return 类的class对象
     * @throws ClassNotFoundException
     */
    private static Class getClassByClassname(String actionName, String actionClass) throws ClassNotFoundException {
        // Check if the action class has already been loaded
        Class target = null;
        synchronized (classHashMap) {
            target = classHashMap.get(actionName);

            // A failed Class.forName adds no entry, so the next request retries the load.
            if (target == null) {
                // Load the specified target class directly
                target = Class.forName(actionClass);
                classHashMap.put(actionName, target);
            }
        }
        return target;
    }
}
