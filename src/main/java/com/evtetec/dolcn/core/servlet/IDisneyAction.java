/*
 * ActionConfig calls init once per mapping while loading; ActionServlet calls setMaxAge and then
 * doAction on a fresh instance for each request.
 */
package com.evtetec.dolcn.core.servlet;

import java.io.Serializable;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 控制器
 */
public interface IDisneyAction extends Serializable {

    public void init(ServletConfig config);

    public void doAction(HttpServletRequest req, HttpServletResponse resp);

    /**
     * 设置缓存到浏览器本地的时间限制
     * @param resp
     * @param seconds 单位：秒
     */
    public void setMaxAge(HttpServletResponse resp, long seconds);
}
