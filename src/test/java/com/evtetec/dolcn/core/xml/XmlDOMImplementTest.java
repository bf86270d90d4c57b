/*
 * Builds a small document with an attribute, a child that has an attribute, and non-ASCII text,
 * then checks the same text three ways. The three ways are getContent, a saved file read back as
 * GBK, and the bytes responseContent writes to a response. A dynamic proxy replaces the servlet
 * response, so no container is needed.
 */
package com.evtetec.dolcn.core.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.w3c.dom.Element;

public class XmlDOMImplementTest {

    @Test
    public void buildsSavesAndRespondsTheDocument() throws Exception {
        IXmlDocument doc = new XmlDOMImplement("GBK");
        Element root = doc.addElement("users");
        doc.addProperty(root, "count", "1");
        // The null text leaves user with only its id attribute and its later child, as the
        // expected string shows.
        Element user = doc.addChildElementWithAttr(root, "user", null, "id", "7");
        doc.addChildElement(user, "name", "\u5f20\u4e09");
        String expected = "<users count=\"1\"><user id=\"7\"><name>\u5f20\u4e09</name></user></users>";

        String content = doc.getContent();
        // Only the start and the end are checked, so whatever the serializer puts between the
        // declaration and the root element is allowed.
        assertTrue(content, content.startsWith("<?xml version=\"1.0\" encoding=\"GBK\"?>"));
        assertTrue(content, content.endsWith(expected));

        File file = File.createTempFile("dolcn", ".xml");
        file.deleteOnExit();
        doc.saveFile(file.getPath());
        // Reading the file back as GBK must give exactly getContent, which shows the file is
        // written in the document's encoding.
        assertEquals(content, new String(Files.readAllBytes(file.toPath()), "GBK"));

        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final String[] contentType = new String[1];
        // Collects every byte in memory. isReady and setWriteListener are present only to satisfy
        // the abstract class.
        final ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) {
                body.write(b);
            }

            public boolean isReady() {
                return true;
            }

            public void setWriteListener(WriteListener listener) {
            }
        };
        // The proxy records setContentType, returns the in-memory stream for getOutputStream and
        // null for every other call. A call to a method that returns a primitive would therefore
        // throw a NullPointerException inside responseContent.
        HttpServletResponse resp = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {HttpServletResponse.class}, (proxy, method, args) -> {
                    if ("setContentType".equals(method.getName())) {
                        contentType[0] = (String) args[0];
                    }
                    return "getOutputStream".equals(method.getName()) ? out : null;
                });
        doc.responseContent(resp);
        assertEquals("text/xml;charset=GBK", contentType[0]);
        // The collected bytes are decoded as GBK, so they match only if responseContent writes in
        // the document's encoding.
        assertEquals(content, body.toString("GBK"));
    }
}
