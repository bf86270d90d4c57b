/*
 * Base for actions that forward to a server-side path: the request charset is set before doForward
 * runs, and a non-blank returned path is forwarded to with that charset in the content type; null
 * or blank does nothing.
 */
package com.evtetec.dolcn.core.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ForwardAction extends AbsDisneyAction {

    /**
     * GBK unless setEncoding is called before doAction runs.
     */
    private String encoding = "GBK";

    protected final void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    @Override
    public final void doAction(HttpServletRequest req, HttpServletResponse resp) {
        setRequestEncoding(req, encoding);
        String url = doForward(req, resp);
        if (url != null && !"".equals(url.trim())) {
            try {
                resp.setContentType("text/html;charset=" + encoding);
                req.getRequestDispatcher(url).forward(req, resp);
            } catch (ServletException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract String doForward(HttpServletRequest req, HttpServletResponse resp);
}
