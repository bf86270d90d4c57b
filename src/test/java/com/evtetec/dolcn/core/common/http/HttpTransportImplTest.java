/*
 * Tests HttpTransportImpl against the echo servlet and a static file of TestServer: cookies kept
 * between calls, UTF-8 decoding of POST and GET bodies, and the exception for a malformed URL.
 */
package com.evtetec.dolcn.core.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtetec.dolcn.core.TestServer;
import com.evtetec.dolcn.core.exception.HttpTransportException;

import org.junit.Test;

public class HttpTransportImplTest {

    @Test
    public void keepsCookiesBetweenCalls() throws Exception {
        IHttpTransport transport = new HttpTransportImpl(TestServer.url("/echo"));
        transport.setCookies("x=0; y=9");
        // The first GET sends only the cookies set by hand; query=null shows that no query string
        // went out.
        assertEquals("cookie=x=0; y=9;query=null", transport.get());
        // The cookies a and b that the first reply set, in either order
        String second = transport.get();
        assertTrue(second.matches("cookie=x=0; y=9; (a=1; b=2|b=2; a=1);query=null"));
        // The second reply sets a and b again, and they replace the kept values in place, so
        // getCookies still equals the header just sent.
        assertEquals(second, "cookie=" + transport.getCookies() + ";query=null");
    }

    @Test
    public void postDecodesACharacterSplitBetweenReads() throws Exception {
        StringBuilder message = new StringBuilder();
        // 1023 ASCII bytes followed by a three-byte UTF-8 character, so a 1024-byte read ends
        // inside that character.
        for (int i = 0; i < 1023; i++) {
            message.append('x');
        }
        message.append('\u4e2d');
        IHttpTransport transport = new HttpTransportImpl(TestServer.url("/echo"));
        assertEquals(message.toString(), transport.post(message.toString()));
    }

    @Test
    public void getDecodesUTF8WhateverThePlatformCharset() throws Exception {
        // The tests run with file.encoding ISO-8859-1 (see pom.xml).
        assertEquals("\u4e2d\u6587\n", new HttpTransportImpl(TestServer.url("/text.txt")).get());
    }

    @Test(expected = HttpTransportException.class)
    public void badUrlRaises() {
        new HttpTransportImpl("not a url");
    }
}
