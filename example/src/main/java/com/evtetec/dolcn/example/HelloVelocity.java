/*
 * Puts the request's name parameter into the Velocity context under the key name, then returns
 * hello.vm as the template for VelocityAction to render with that context.
 */
package com.evtetec.dolcn.example;

import com.evtetec.dolcn.core.servlet.VelocityAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.context.Context;

/**
 * Renders hello.vm with the request's name parameter.
 */
public class HelloVelocity extends VelocityAction {

    @Override
    public String doAction(HttpServletRequest req, HttpServletResponse resp, Context context) {
        context.put("name", req.getParameter("name"));
        return "hello.vm";
    }
}
