/*
 * Gives AbsDbTemplate.doTransaction its connections by looking up a DataSource under the JNDI name
 * passed to the constructor. The lookup runs again on every getConnection call, so each
 * transaction resolves the name anew.
 */
package com.evtetec.dolcn.core.database;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * <b>类／接口说明</b>
 * <p/>
 * JNDITemplate，实现JNDI功能
 * <p/>
 * <b>使用示例</b>
 * <p/>
 * <pre>
 *    AbsDbTemplate templ = new JNDITemplate(&quot;jdbc/MyDB&quot;);
 * </pre>
 */
public final class JNDITemplate extends AbsDbTemplate {
    /**
     * 日志处理类
     */
    private static Logger logger = Logger.getLogger(JNDITemplate.class);
    private String datasource = null;

    /**
     * 构造函数
     *
     * @param datasource JNDI的数据源
     */
    public JNDITemplate(final String datasource) {
        this.datasource = datasource;
    }

    /**
     * 获取数据库连接对象
     *
     * @return 数据库连接
     * @throws java.sql.SQLException 查找数据源或获取连接失败
     */
    @Override
    protected Connection getConnection() throws SQLException {
        Connection connection = null;
        try {
            // The InitialContext takes its settings from the environment, and a NamingException
            // becomes a SQLException carrying only the message, so doTransaction reports it as
            // DbNotValidException without the original cause.
            InitialContext ctx = new InitialContext();
            // If the name is bound to something that is not a DataSource, the ClassCastException
            // reaches doTransaction, which rethrows it as RuntimeException.
            DataSource ds = (DataSource) ctx.lookup(datasource);
            connection = ds.getConnection();
        } catch (NamingException e) {
            throw new SQLException(e.getLocalizedMessage());
        }
        return connection;
    }

}
