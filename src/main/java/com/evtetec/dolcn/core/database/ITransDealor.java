package com.evtetec.dolcn.core.database;

import java.sql.SQLException;

/**
 * <b>类／接口说明</b>
 * <p/>
 * 交易处理器接口，由使用者自己定义需要处理的逻辑。
 */
public interface ITransDealor {
    /**
     * 需要在一个事物下执行的代码片段。本方法中任何异常都将导致事物的回滚。
     *
     * @param dealer 交易执行器
     */
    void deal(SqlDealer dealer) throws SQLException;
}
