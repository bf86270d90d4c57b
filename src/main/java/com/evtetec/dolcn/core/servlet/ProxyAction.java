/*
 * Relays a request to a URL chosen by the subclass: every request parameter is URL-encoded and
 * appended, the result is fetched with an HTTP GET, an upstream cookie is passed back, and the
 * body, after the subclass's replace hook, is written to the client. A null proxy URL makes the
 * action send nothing.
 */
package com.evtetec.dolcn.core.servlet;

import com.evtetec.dolcn.core.common.http.HttpTransportImpl;
import com.evtetec.dolcn.core.common.http.IHttpTransport;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ProxyAction extends AbsDisneyAction {

    @Override
    public final void doAction(HttpServletRequest req, HttpServletResponse resp) {
        String originalUrl = getProxyUrl(req);
        if (originalUrl != null) {
            StringBuffer url = new StringBuffer(originalUrl);
            boolean hasQuery = false;
            // Any '?' counts, so "/p?x=1" gets "&a=2" appended while "/p" gets "?a=2".
            if (originalUrl.indexOf("?") > -1) {
                hasQuery = true;
            }

            String paramEncoding = req.getCharacterEncoding();
            if (paramEncoding == null) {
                // Parameters are re-encoded in the charset the request was decoded with;
                // ISO-8859-1 is the servlet default when none is set.
                paramEncoding = "ISO-8859-1";
            }

            Enumeration<String> pNames = req.getParameterNames();
            if (pNames != null) {
                while (pNames.hasMoreElements()) {
                    String name = pNames.nextElement();

                    if (name != null) {
                        String[] values = req.getParameterValues(name);
                        if (values != null) {
                            for (int i = 0; i < values.length; i++) {
                                // Each value repeats the name, so a=1 and a=2 become "?a=1&a=2".
                                String encodedName = encodeParam(name, paramEncoding);
                                String value = encodeParam(values[i], paramEncoding);
                                if (hasQuery) {
                                    url.append("&").append(encodedName).append("=").append(value);
                                } else {
                                    url.append("?").append(encodedName).append("=").append(value);
                                    hasQuery = true;
                                }
                            }
                        }
                    }
                }
            }
            // 远程调用
            IHttpTransport httpTrans = new HttpTransportImpl(url.toString());
            String response = httpTrans.get();

            // 获取cookies
            String repCookie = httpTrans.getCookies();
            if (repCookie != null) {
                // Passes the upstream cookie on for the subclass's domain.
                resp.setHeader("Set-Cookie", repCookie + ";domain=" + getDomainName(req) + ";");
            }
            // The hook receives the body as fetched, and its result alone is written.
            response = replace(response);
            if (response != null) {
                try {
                    // The reply was read as UTF-8 and is written in UTF-8, the response charset;
                    // when replace returns null nothing is written.
                    resp.setCharacterEncoding("UTF-8");
                    resp.getOutputStream().write(response.getBytes(resp.getCharacterEncoding()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null value becomes empty, giving "a="; an unknown encoding name is rethrown as
     * IllegalStateException.
     */
    private static String encodeParam(String text, String encoding) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract String getProxyUrl(HttpServletRequest req);

    public abstract String replace(String response);

    public abstract String getDomainName(HttpServletRequest req);
}
