/*
 * Sends requests for .wda paths under /wda/t/ to a running test server, one path per nested action
 * kind (forward, redirect, Velocity, proxy), and checks the status, headers or body that come
 * back. The nested subclasses supply only the hook values: a page path, a redirect target, a
 * template name or a proxy URL. The two proxy actions call back into the same server, so they need
 * no second server.
 */
package com.evtetec.dolcn.core.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.dolcn.core.TestServer;
import com.evtetec.dolcn.core.exception.IniConfigException;
import com.evtetec.dolcn.core.init.IAppInitialize;
import com.evtetec.dolcn.core.init.ServletInitialize;

import java.net.HttpURLConnection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.context.Context;
import org.junit.Test;

public class ActionServletTest {

    /**
     * The test reads this page's body and expects "static page", so the returned path must name a
     * resource the test server can serve.
     */
    public static class Forward extends ForwardAction {
        @Override
        public String doForward(HttpServletRequest req, HttpServletResponse resp) {
            return "/page.html";
        }
    }

    /**
     * The test checks only that Location ends with this path, so any prefix the servlet adds is
     * not fixed by the test.
     */
    public static class Redirect extends RedirectAction {
        @Override
        public String doRedirect(HttpServletRequest req, HttpServletResponse resp) {
            return "/target";
        }
    }

    public static class Velocity extends VelocityAction {
        @Override
        public String doAction(HttpServletRequest req, HttpServletResponse resp, Context context) {
            // The velocity test posts GBK bytes and expects a single decoded character here, so
            // the servlet must decode the form body as GBK before this parameter is read.
            context.put("name", req.getParameter("name"));
            return "hello.vm";
        }
    }

    public static class Proxy extends ProxyAction {
        @Override
        public String getProxyUrl(HttpServletRequest req) {
            // getLocalPort points the proxy back at the same test server, whatever port it was
            // started on.
            return "http://localhost:" + req.getLocalPort() + "/echo";
        }

        @Override
        public String replace(String response) {
            // The proxy test expects this rewrite in the body it receives, which shows that
            // replace runs on the upstream reply.
            return response.replace("cookie=", "proxied cookie=");
        }

        @Override
        public String getDomainName(HttpServletRequest req) {
            // The proxy test expects this name as the domain on the returned Set-Cookie header:
            // localhost, because the test connects to localhost.
            return req.getServerName();
        }
    }

    /**
     * Keeps the inherited replace and domain hooks and changes only the upstream URL, to a plain
     * text resource.
     */
    public static class ProxyText extends Proxy {
        @Override
        public String getProxyUrl(HttpServletRequest req) {
            return "http://localhost:" + req.getLocalPort() + "/text.txt";
        }
    }

    /**
     * Decodes the whole body with the charset the servlet is expected to answer in: GBK for pages
     * and templates, ISO-8859-1 or UTF-8 for proxied content.
     */
    private static String body(HttpURLConnection conn, String encoding) throws Exception {
        return new String(TestServer.read(conn.getInputStream()), encoding);
    }

    @Test
    public void initialisesEachNamedPart() throws Exception {
        // The root request comes first so that the server is running before the initializer is
        // fetched without a servlet context. The test then expects the database, properties and
        // Velocity parts to be set.
        TestServer.url("/");
        IAppInitialize initializer = ServletInitialize.getInstance(null);
        assertNotNull(initializer.getDatabaseEngine());
        assertNotNull(initializer.getAppProperties());
        assertNotNull(initializer.getVelocityEngine());
    }

    @Test
    public void forwardsToThePathOfItsSubclass() throws Exception {
        assertEquals("static page", body(TestServer.open("/wda/t/forward.wda"), "GBK").trim());
    }

    @Test
    public void redirectsWithCacheHeaders() throws Exception {
        HttpURLConnection conn = TestServer.open("/wda/t/redirect.wda");
        assertEquals(302, conn.getResponseCode());
        assertTrue(conn.getHeaderField("Location").endsWith("/target"));
        // The cache header is compared as an exact string, so any change to its value or spacing
        // breaks the test.
        assertEquals("max-age=-1,public", conn.getHeaderField("Cache-Control"));
    }

    @Test
    public void rendersTheTemplateWithParametersReadInItsEncoding() throws Exception {
        HttpURLConnection conn = TestServer.open("/wda/t/velocity.wda");
        // Once getOutputStream is called, setDoOutput turns the request into a POST, so the
        // parameter travels in the body and not in the query string.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // "name=中" with the character in GBK
        conn.getOutputStream().write("name=%D6%D0".getBytes("ISO-8859-1"));
        // If the body were decoded as ISO-8859-1, the two bytes would become two separate
        // characters and this comparison would fail.
        assertEquals("Hello \u4e2d", body(conn, "GBK").trim());
    }

    @Test
    public void proxiesWithParametersAndPassesCookiesOnForItsDomain() throws Exception {
        HttpURLConnection conn = TestServer.open("/wda/t/proxy.wda?q=a+b");
        // The echoed query shows that q=a+b reaches the upstream unchanged. Reading the body as
        // ISO-8859-1 maps each byte to one character.
        assertEquals("proxied cookie=null;query=q=a+b", body(conn, "ISO-8859-1"));
        // The two upstream cookies, in either order
        assertTrue(conn.getHeaderField("Set-Cookie").matches("(a=1; b=2|b=2; a=1);domain=localhost;"));
    }

    @Test
    public void proxiesChineseTextWhole() throws Exception {
        // The text is read as UTF-8 and compared whole, so multibyte characters that were cut or
        // re-encoded on the way through the proxy would not match.
        assertEquals("\u4e2d\u6587", body(TestServer.open("/wda/t/proxytext.wda"), "UTF-8").trim());
    }

    @Test
    public void answersUnderAContextPath() throws Exception {
        // The same action under an /app prefix still redirects, so the servlet's match must not
        // assume the path starts with /wda.
        assertEquals(302, TestServer.open("/app/wda/t/redirect.wda").getResponseCode());
    }

    @Test
    public void unmappedActionAnswers404() throws Exception {
        assertEquals(404, TestServer.open("/wda/t/none.wda").getResponseCode());
    }

    @Test(expected = IniConfigException.class)
    public void malformedActionFileRaises() {
        // The path is relative to the working directory, so the test must run from the project
        // root to reach the malformed file.
        ActionConfig.initAction(null, "src/test/resources/bad-actions.ini");
    }
}
