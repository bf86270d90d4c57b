/*
 * Holds the parsed INI database configuration as a single shared instance and builds one DBCP pool
 * for each section whose engine is dbcp. initDatabase must run first: it parses the stream and
 * fills dbcpDataSources through initDBCP. createTemplate then reads a section's engine value and
 * returns either a JDBCTemplate over that section's pool or a JNDITemplate that uses the section's
 * datasource name. Calling initDatabase again replaces the configuration and overwrites pools that
 * have the same section names.
 */
package com.evtetec.dolcn.core.database;

import com.evtetec.dolcn.core.exception.DbNotValidException;
import com.evtetec.dolcn.core.init.IniFileBean;
import com.evtetec.dolcn.core.init.IniFileBean.IniSection;

import java.io.InputStream;
import java.util.HashMap;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * <b>类／接口说明</b>
 * <p/>
 * 数据操作引擎.
 */
public final class DatabaseEngine {

    private static final String DB_HOST = "host";
    private static final String DB_PORT = "port";
    private static final String DB_DBNAME = "dbname";
    private static final String DB_USERNAME = "username";
    private static final String DB_PASSWORD = "password";
    private static final String DB_MAX_ACTIVE = "maxActive";
    private static final String DB_MAX_IDLE = "maxIdle";
    private static final String DB_MAX_WAIT = "maxWait";
    private static final String DB_VALIDATION_QUERY = "validationQuery";
    private static final String DB_TEST_ONBORROW = "testOnBorrow";
    private static final String DB_TEST_ONRETURN = "testOnReturn";
    private static final String DB_TEST_WHILEIDLE = "testWhileIdle";
    private static final String DB_DATASOURCE = "datasource";

    /**
     * Engine values are uppercased before matching, so "dbcp" and "Jndi" are both accepted.
     */
    public enum DataConType {DBCP, JNDI}

    private IniFileBean iniBean = null;
    private static final String NAME_DB_ENGINE_TYPE = "engine";
    private static DatabaseEngine instance = new DatabaseEngine();
    /**
     * Keyed by INI section name and written only by initDBCP.
     */
    private HashMap<String, BasicDataSource> dbcpDataSources = new HashMap<String, BasicDataSource>();

    private DatabaseEngine() {

    }

    public static DatabaseEngine getInstance() {
        return instance;
    }

    /**
     * 按照iniBean的配置初始化数据库信息，此方法需要最先执行，初始化程序的正常运行
     */
    public synchronized void initDatabase(InputStream input) {
        iniBean = new IniFileBean(input);
        String[] sections = iniBean.getSections();
        for (int i = 0; i < sections.length; i++) {
            String section = sections[i];
            IniSection iniSection = iniBean.getSection(section);
            // An unknown engine value throws IllegalArgumentException and a missing one throws
            // NullPointerException, neither wrapped, and either stops the loop while keeping the
            // pools already built for earlier sections.
            DataConType dsType = DataConType.valueOf(iniSection.getValue(NAME_DB_ENGINE_TYPE).toUpperCase());

            switch (dsType) {
                case DBCP:
                    initDBCP(section, iniSection);
                    break;
                // No pool is built for JNDI sections; createTemplate looks their DataSource up.
                default:
                    break;
            }
        }
    }

    /**
     * 按照iniBean的配置初始化数据库信息, 此方法不可用
     */
    private DatabaseEngine(InputStream input) {
        // Only parses the configuration and builds no pools, unlike initDatabase.
        iniBean = new IniFileBean(input);
    }

    /**
     * 创建IDbTemplate接口实例
     *
     * @param sectionName ini文件中session名称
     * @return IDbTemplate接口实例
     */
    public IDbTemplate createTemplate(String sectionName) {
        IDbTemplate dbTemplate = null;
        if (sectionName == null || "".equals(sectionName.trim())) {
            // 参数不能正常初始化数据库模板，抛出运行时异常，可直接导致初始化失败，它只能是程序员配置及代码的错误
            throw new DbNotValidException("sectionName is null.");
        }

        // If initDatabase has not run, iniBean is null and this call throws NullPointerException.
        IniSection iniSection = iniBean.getSection(sectionName);
        if (iniSection == null) {
            // 参数不能正常初始化数据库模板，抛出运行时异常，可直接导致初始化失败，它只能是程序员配置及代码的错误
            throw new DbNotValidException("iniSection is null.");
        }

        String dbEngine = iniSection.getValue(NAME_DB_ENGINE_TYPE);
        if (dbEngine == null || "".equals(dbEngine.trim())) {
            // 参数不能正常初始化数据库模板，抛出运行时异常，可直接导致初始化失败，它只能是程序员配置及代码的错误
            throw new DbNotValidException("Engine property in configure file is null or empty.");
        }

        DataConType dataType = null;
        try {
            dataType = DataConType.valueOf(dbEngine.toUpperCase());
        } catch (IllegalArgumentException e) {
            // 参数不能正常初始化数据库模板，抛出运行时异常，可直接导致初始化失败，它只能是程序员配置及代码的错误
            throw new DbNotValidException("DataType in database config file is not valid.");
        }
        switch (dataType) {
            case DBCP:
                // get returns null when no pool was stored under this name, and the template then
                // fails only later, when getConnection throws SQLException.
                dbTemplate = new JDBCTemplate(dbcpDataSources.get(sectionName));
                break;
            case JNDI:
                // The section's datasource value is the JNDI name, for example "jdbc/MyDB".
                dbTemplate = new JNDITemplate(iniSection.getValue(DB_DATASOURCE));
                break;
            default:
                break;
        }
        return dbTemplate;

    }

    /**
     * 通过sectionName信息，构建DBCP连接池
     */
    private synchronized void initDBCP(String sectionName,
                                       IniSection iniSection) {

        String host = iniSection.getValue(DB_HOST);
        String port = iniSection.getValue(DB_PORT);
        String dbname = iniSection.getValue(DB_DBNAME);
        String username = iniSection.getValue(DB_USERNAME);
        String password = iniSection.getValue(DB_PASSWORD);
        // A missing or non-numeric value throws NumberFormatException, and maxWait is the pool's
        // wait time in milliseconds.
        int maxActive = Integer.valueOf(iniSection.getValue(DB_MAX_ACTIVE));
        int maxIdle = Integer.valueOf(iniSection.getValue(DB_MAX_IDLE));
        int maxWait = Integer.valueOf(iniSection.getValue(DB_MAX_WAIT));
        String validationQuery = iniSection.getValue(DB_VALIDATION_QUERY);

        // parseBoolean gives true only for "true" in any case, so a missing key means false.
        boolean testOnBorrow =
                Boolean.parseBoolean(iniSection.getValue(DB_TEST_ONBORROW));
        boolean testOnReturn =
                Boolean.parseBoolean(iniSection.getValue(DB_TEST_ONRETURN));
        boolean testWhileIdle =
                Boolean.parseBoolean(iniSection.getValue(DB_TEST_WHILEIDLE));

        StringBuffer sb = new StringBuffer();
        sb.append("jdbc:mysql://").append(host).append(":").append(port)
                .append("/").append(dbname).append("?autoReconnect=true");

        // BasicDataSource opens connections lazily, so a wrong driver, URL or password shows up
        // only when a template first asks for a connection.
        BasicDataSource baseDS = new BasicDataSource();
        baseDS.setDriverClassName("com.mysql.jdbc.Driver");
        baseDS.setUrl(sb.toString());
        baseDS.setUsername(username);
        baseDS.setPassword(password);

        baseDS.setMaxActive(maxActive);
        baseDS.setMaxIdle(maxIdle);
        baseDS.setMaxWait(maxWait);

        // In DBCP the testOnBorrow, testOnReturn and testWhileIdle flags only take effect when a
        // validation query is set.
        baseDS.setValidationQuery(validationQuery);
        baseDS.setTestOnBorrow(testOnBorrow);
        baseDS.setTestOnReturn(testOnReturn);
        baseDS.setTestWhileIdle(testWhileIdle);

        // 按section名称保存连接池，供createTemplate使用
        dbcpDataSources.put(sectionName, baseDS);
    }
}
