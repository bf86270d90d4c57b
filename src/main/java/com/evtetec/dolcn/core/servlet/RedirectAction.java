/*
 * Base for actions that redirect: the request is decoded as GBK, doRedirect picks the target, and
 * a non-blank target is sent as a redirect; null or blank sends none.
 */
package com.evtetec.dolcn.core.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class RedirectAction extends AbsDisneyAction {

    @Override
    public final void doAction(HttpServletRequest req, HttpServletResponse resp) {
        setRequestEncoding(req, "GBK");
        String url = doRedirect(req, resp);
        if (url != null && !"".equals(url.trim())) {
            try {
                resp.setContentType("text/html;charset=GBK");
                resp.sendRedirect(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract String doRedirect(HttpServletRequest req, HttpServletResponse resp);
}
