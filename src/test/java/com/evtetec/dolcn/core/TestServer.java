/*
 * Starts one shared embedded Jetty on a free port the first time url is called and hands back
 * absolute URLs on it. The root context carries an action servlet, the echo servlet and a default
 * servlet for static files. A second context at /app carries another action servlet with the same
 * init parameters. open and read are the helpers tests use to call the server and take a whole
 * body.
 */
package com.evtetec.dolcn.core;

import com.evtetec.dolcn.core.servlet.ActionServlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * One embedded Jetty for the tests on localhost: ActionServlet on /wda/* with the test
 * configuration, static files of src/test/resources/web, and /echo as an upstream server; the
 * same ActionServlet also runs under the context path /app.
 */
public final class TestServer {

    /**
     * Null until the first url call; after that the server keeps running, as nothing here stops
     * it.
     */
    private static Server server;

    /**
     * GET sets the cookies a=1 and b=2 and answers the Cookie header and query it received;
     * POST answers its body as UTF-8.
     */
    public static final class EchoServlet extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            // Sets the same two cookies on every GET, so a client that keeps cookies sends them
            // back on its next request.
            Cookie a = new Cookie("a", "1");
            a.setPath("/");
            resp.addCookie(a);
            resp.addCookie(new Cookie("b", "2"));
            // Either header part prints as null when absent; a bare first GET with no cookies
            // answers cookie=null;query=null.
            resp.getWriter().print("cookie=" + req.getHeader("Cookie") + ";query=" + req.getQueryString());
        }

        @Override
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            // The body bytes go back unchanged; the content type declares UTF-8 so the client
            // decodes them as such.
            resp.setContentType("text/plain;charset=UTF-8");
            resp.getOutputStream().write(read(req.getInputStream()));
        }
    }

    private TestServer() {
    }

    /**
     * synchronized so that two first calls at once still build only one server.
     */
    public static synchronized String url(String path) throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; the actual port is read back from getURI
            // below.
            server = new Server(0);
            ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
            context.setContextPath("/");
            context.setResourceBase("src/test/resources/web");
            addActionServlet(context);
            context.addServlet(EchoServlet.class, "/echo");
            // Mapped to / so it serves files from the resource base for any path no other mapping
            // takes.
            context.addServlet(DefaultServlet.class, "/");
            ServletContextHandler app = new ServletContextHandler();
            app.setContextPath("/app");
            addActionServlet(app);
            // The collection picks a context by its path, so /app/... goes to the second context
            // and everything else to the first.
            server.setHandler(new ContextHandlerCollection(context, app));
            server.start();
        }
        return "http://localhost:" + server.getURI().getPort() + path;
    }

    private static void addActionServlet(ServletContextHandler context) {
        ServletHolder action = context.addServlet(ActionServlet.class, "/wda/*");
        action.setInitParameter("log4j-path", "src/test/resources/log4j.properties");
        action.setInitParameter("jdbc-path", "src/test/resources/jdbc.ini");
        action.setInitParameter("velocity-path", "src/test/resources/velocity.properties");
        action.setInitParameter("app-path", "src/test/resources/app.properties");
        action.setInitParameter("cache-path", "src/test/resources/cache.ini");
        action.setInitParameter("action-path", "src/test/resources/actions.ini");
        // Init order 0 loads the servlet and runs its init when the context starts, not on the
        // first request.
        action.setInitOrder(0);
    }

    /**
     * Opens a connection to the path on this server, without following redirects.
     */
    public static HttpURLConnection open(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url(path)).openConnection();
        // Redirects are not followed, so a test sees the 3xx reply and its Location itself.
        conn.setInstanceFollowRedirects(false);
        return conn;
    }

    public static byte[] read(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads to the end of the stream; closing it is left to the caller.
        input.transferTo(out);
        return out.toByteArray();
    }
}
