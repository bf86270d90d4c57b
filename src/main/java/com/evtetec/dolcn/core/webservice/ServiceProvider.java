package com.evtetec.dolcn.core.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class ServiceProvider for implements the interface IServiceProvider
 */
public final class ServiceProvider implements IServiceProvider {
	//the registered web service
	private IWebService service = null;
	//name of the method read from the SOAP body
	private String methodName = null;
	//parameters read from the SOAP body, by name
	private Map<String, String> parameters = new LinkedHashMap<String, String>();
	
	/**
	 * method read from request
	 * throw SOAPException and IOException
	 */
	public void initSoapInput(InputStream inputStream) throws SOAPException,
			IOException {
		SOAPMessage requestMsg = MessageFactory.newInstance().createMessage(
				null, inputStream);
		// The first element child of the SOAP body is taken as the method element, and its element
		// children as the parameters; the white space between elements is skipped.
		Node methNode = requestMsg.getSOAPBody().getFirstChild();
		while (methNode != null && methNode.getNodeType() != Node.ELEMENT_NODE) {
			methNode = methNode.getNextSibling();
		}
		if (methNode != null) {
			methodName = methNode.getNodeName();
			NodeList parametersList = methNode.getChildNodes();
			if (parametersList != null) {
				for (int i = 0; i < parametersList.getLength(); i++) {
					Node parNode = parametersList.item(i);
					if (parNode != null && parNode.getNodeType() == Node.ELEMENT_NODE) {
						// Each child element is stored under its node name. A repeated name
						// overwrites the earlier value but keeps its first position.
						parameters.put(parNode.getNodeName(), parNode
								.getTextContent());

					}
				}
			}
		}

	}
	
	/**
	 * method invoke service
	 */
	public void invoke() {
		// Does nothing until a service is registered and initSoapInput has read a method element.
		if (service != null && methodName != null) {
			// Each call gets a fresh, empty, insertion-ordered dataset.
			Map<String, String> dataset = new LinkedHashMap<String, String>();
			service.service(methodName, parameters, dataset);
		}
	}

	/**
	 * bind interface
	 */
	public void register(IWebService service) {
		this.service = service;
	}

}
