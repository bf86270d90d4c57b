package com.evtetec.dolcn.example;

import com.evtetec.dolcn.core.init.ServletInitialize;
import com.evtetec.dolcn.core.servlet.ProxyAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Fetches the page that proxy.url of the app properties names, and marks it as proxied.
 */
public class HelloProxy extends ProxyAction {

    @Override
    public String getProxyUrl(HttpServletRequest req) {
        return ServletInitialize.getInstance(req.getServletContext()).getAppProperties().getProperty("proxy.url");
    }

    @Override
    public String replace(String response) {
        return response.replace("<h1>", "<h1>Proxied: ");
    }

    @Override
    public String getDomainName(HttpServletRequest req) {
        return req.getServerName();
    }
}
