/*
 * Feeds an indented SOAP envelope to the service provider and invokes it. The test checks that the
 * registered service receives the name of the element inside Body as the method, and that
 * element's children as name-value arguments.
 */
package com.evtetec.dolcn.core.webservice;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ServiceProviderTest {

    @Test
    public void formattedRequestReachesTheServiceWithMethodAndParameters() throws Exception {
        String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "  <soapenv:Body>\n"
                + "    <getUser>\n"
                + "      <id>7</id>\n"
                + "      <name>Li</name>\n"
                + "    </getUser>\n"
                + "  </soapenv:Body>\n"
                + "</soapenv:Envelope>\n";
        // A one-element array lets the lambda, which can capture only effectively final locals,
        // record the method name.
        final String[] method = new String[1];
        final Map<String, String> received = new LinkedHashMap<String, String>();

        IServiceProvider provider = new ServiceProvider();
        provider.register((methodName, argument, dataset) -> {
            method[0] = methodName;
            received.putAll(argument);
            return IWebService.RESPONSECODE.SUCCESS;
        });
        provider.initSoapInput(new ByteArrayInputStream(request.getBytes("UTF-8")));
        provider.invoke();

        assertEquals("getUser", method[0]);
        // Comparing the map's text checks both its content and its insertion order. The
        // indentation between elements must not appear as extra entries or inside the values.
        assertEquals("{id=7, name=Li}", received.toString());
    }
}
