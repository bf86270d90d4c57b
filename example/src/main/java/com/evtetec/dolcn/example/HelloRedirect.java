/*
 * Gives RedirectAction the same redirect target, /index.html, for every request; neither the
 * request nor the response is read.
 */
package com.evtetec.dolcn.example;

import com.evtetec.dolcn.core.servlet.RedirectAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Redirects to the example's static page.
 */
public class HelloRedirect extends RedirectAction {

    @Override
    public String doRedirect(HttpServletRequest req, HttpServletResponse resp) {
        return "/index.html";
    }
}
