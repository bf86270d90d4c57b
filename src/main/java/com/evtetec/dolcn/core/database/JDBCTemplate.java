/*
 * Gives AbsDbTemplate.doTransaction its connections from a DataSource passed in at construction,
 * such as the DBCP pool that DatabaseEngine stores for a section.
 */
package com.evtetec.dolcn.core.database;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * <b>类／接口说明</b>
 * <p/>
 * JDBCTemplate，实现JDBC功能
 */
public final class JDBCTemplate extends AbsDbTemplate {
    private DataSource baseDS = null;

    private Logger logger = Logger.getLogger(JDBCTemplate.class);

    /**
     * 构造函数
     *
     * @param baseDS 数据源
     */
    public JDBCTemplate(final DataSource baseDS) {
        this.baseDS = baseDS;
    }

    @Override
    protected Connection getConnection() throws SQLException {
        Connection connection = null;
        // A null data source is reported as SQLException, so doTransaction turns it into
        // DbNotValidException like any other database error.
        if (baseDS != null) {
            connection = baseDS.getConnection();
        } else {
            logger.error("initDatasource failure! baseDs is null.");
            throw new SQLException("DataSource is null!");
        }
        return connection;
    }
}
