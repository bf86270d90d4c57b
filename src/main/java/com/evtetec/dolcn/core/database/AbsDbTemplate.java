package com.evtetec.dolcn.core.database;

import com.evtetec.dolcn.core.exception.DbNotValidException;
import com.evtetec.dolcn.core.exception.LogicException;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * <b>类／接口说明</b>
 * <p/>
 * 底层数据访问公共抽象类
 * <p/>
 * <b>使用示例</b>
 * <p/>
 * <pre>
 *    IDbTemplate template = dbEngine.createTemplate(&quot;sm&quot;);
 *    template.doTransaction(new ITransDealor() {
 *        public void deal(SqlDealer sqlDealer) throws SQLException {
 *            String insertSQL = &quot;insert into tWkoperator(id, firstName, lastName, gender, positionId, groupId, hasLogin, phoneNo, wkNo, bizClear,
 *                 secondPhoneNo, effective, paPrivileges, paymentTypes, regMsisdn, wkAdminRoleFunc) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)&quot;;
 *            int num = sqlDealer.executeForUpdate(insertSQL, pars);
 *            if (num != 1) {
 *                throw new RuntimeException(&quot;Insert into db is failed.&quot;);
 *            }
 *        }
 *    });
 * </pre>
 */
public abstract class AbsDbTemplate implements IDbTemplate {
    /**
     * 日志处理类
     */
    private static Logger logger = Logger.getLogger(AbsDbTemplate.class);

    /**
     * Each call must supply a connection for one transaction only, because doTransaction closes it
     * afterwards.
     */
    abstract Connection getConnection() throws SQLException;

    /**
     * 事务处理
     *
     * @param dealor 交易处理器
     */
    @Override
    public final void doTransaction(final ITransDealor dealor) {
        Connection con = null;
        try {
            try {
                con = getConnection();
                // With auto-commit off, every statement run in deal() is committed together on the
                // next step, or rolled back on SQLException.
                con.setAutoCommit(false);
                SqlDealer sqlDealer = new SqlDealer(con);
                dealor.deal(sqlDealer);
                con.commit();
            } catch (SQLException e) {
                rollback(con);
                throw new DbNotValidException("数据库错误:"
                        + e.getLocalizedMessage(), e);
            } catch (LogicException e) {
                rollback(con);
                throw e;
            } catch (Exception e) {
                rollback(con);
                // Every other exception, including unchecked ones, is wrapped with its cause
                // preserved.
                throw new RuntimeException("运行错误:" + e.getLocalizedMessage(), e);
            }
        } finally {
            // If close fails, its DbNotValidException replaces any exception already leaving the
            // try block.
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                throw new DbNotValidException("数据库错误："
                        + e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * con is null when getConnection itself failed. If the rollback fails, that failure is only
     * printed, and the original error is still thrown.
     */
    private static void rollback(Connection con) {
        if (con != null) {
            try {
                con.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
    }
}
