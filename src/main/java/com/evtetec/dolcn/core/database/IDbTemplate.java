package com.evtetec.dolcn.core.database;

/**
 * <b>类／接口说明</b>
 * <p/>
 * 交易模板类(或方法)的接口
 */
public interface IDbTemplate {
    /**
     * 事务处理
     *
     * @param dealor 交易处理器
     */
    void doTransaction(ITransDealor dealor);
}
