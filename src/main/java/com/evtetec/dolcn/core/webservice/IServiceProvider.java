package com.evtetec.dolcn.core.webservice;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.soap.SOAPException;

/**
 * The Interface IServiceProvider reads a SOAP request and invokes a registered IWebService
 */
public interface IServiceProvider {
	
	/**
	 * read from request
	 * @param inputStream
	 * @throws SOAPException
	 * @throws IOException
	 */
	void initSoapInput(InputStream inputStream) throws SOAPException, IOException;
	
	/**
	 * bind interface
	 * @param service
	 */
	void register(IWebService service);
	
	/**
	 * invoke service
	 */
	void invoke();
}
