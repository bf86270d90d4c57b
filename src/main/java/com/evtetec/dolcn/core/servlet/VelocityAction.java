/*
 * Base for template-rendered actions: the subclass fills a fresh Velocity context and returns a
 * template name, which is loaded in the action's encoding and merged into the response writer. A
 * null or blank name renders nothing, and every rendering failure is printed and swallowed.
 */
package com.evtetec.dolcn.core.servlet;

import com.evtetec.dolcn.core.init.ServletInitialize;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

public abstract class VelocityAction extends AbsDisneyAction {

    /**
     * GBK unless changed; decodes the request, reads the template and labels the response.
     */
    private String encoding = "GBK";

    protected final void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    private VelocityEngine getEngine(HttpServletRequest req) throws Exception {
        // Takes the engine ActionServlet set up, null when no velocity-path was given; getSession
        // creates a session if none exists.
        return ServletInitialize.getInstance(req.getSession().getServletContext()).getVelocityEngine();
    }

    @Override
    public final void doAction(HttpServletRequest req, HttpServletResponse resp) {
        Context context = new VelocityContext();

        setRequestEncoding(req, encoding);
        String url = doAction(req, resp, context);
        if (url != null && !"".equals(url.trim())) {
            try {
                // Set before getWriter so the writer uses this charset.
                resp.setContentType("text/html;charset=" + encoding);

                VelocityEngine engine = getEngine(req);
                Template template = engine.getTemplate(url, encoding);
                template.merge(context, resp.getWriter());
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            } catch (ParseErrorException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract String doAction(HttpServletRequest req, HttpServletResponse resp, Context context);
}
