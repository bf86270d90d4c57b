/*
 * Gives ForwardAction the same forward target, /index.html, for every request; neither the request
 * nor the response is read.
 */
package com.evtetec.dolcn.example;

import com.evtetec.dolcn.core.servlet.ForwardAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Forwards to the example's static page.
 */
public class HelloForward extends ForwardAction {

    @Override
    public String doForward(HttpServletRequest req, HttpServletResponse resp) {
        return "/index.html";
    }
}
