/*
 * Base for all actions: gives a no-op init to override and a final setMaxAge that stamps Date and
 * Last-Modified with the current UTC time and sets a public Cache-Control.
 */
package com.evtetec.dolcn.core.servlet;

import com.evtetec.dolcn.core.common.UTCFormater;

import java.io.UnsupportedEncodingException;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbsDisneyAction implements IDisneyAction {

    public void init(ServletConfig config) {
    }
    
    @Override
    public final void setMaxAge(HttpServletResponse resp, long seconds) {
        String currentUTC = UTCFormater.getCurrentUTCTime();
        resp.setHeader("Date", currentUTC);
        resp.setHeader("Last-Modified", currentUTC);
        
        // For seconds = 300 this gives "max-age=300,public"; ActionServlet passes -1, giving
        // "max-age=-1,public".
        resp.setHeader("Cache-Control", new StringBuffer("max-age=").append(seconds).append(",public").toString());
    }

    /**
     * Takes effect only before the request's parameters are first read, so the actions call it
     * before their subclass's method runs.
     */
    static void setRequestEncoding(HttpServletRequest req, String encoding) {
        try {
            // An unsupported name is printed and the encoding left unchanged.
            req.setCharacterEncoding(encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
