package com.evtetec.dolcn.core.xml;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;

/**
 * The Interface IXmlDocument
 */
public interface IXmlDocument {
	
	/**
	 * add empty element
	 * @param name
	 * @return element object
	 */
	Element addElement(String name);

	/**
	 * @param name
	 * @param text
	 * @return add element
	 */
	Element addElement(String name, String text);

	/**
	 * add child element
	 * @param parent
	 * @param name
	 * @return element
	 */
	Element addChildElement(Element parent, String name);

	/**
	 * add child element
	 * @param parent
	 * @param name
	 * @param text
	 * @return element
	 */
	Element addChildElement(Element parent, String name, String text);

	/**
	 * add attribute for element
	 * @param element
	 * @param proName
	 * @param proValue
	 * @return element
	 */
	Element addProperty(Element element, String proName, String proValue);

	/**
	 * get content using the document's default encoding
	 * 
	 * @return document content
	 * @throws IOException
	 */
	String getContent() throws IOException;

	/**
	 * get content
	 * @param encoding
	 * 
	 * @return document content
	 * @throws IOException
	 */
	String getContent(String encoding) throws IOException;

	/**
	 * save file
	 * @param filename
	 * @throws IOException
	 */
	void saveFile(String filename) throws IOException;

	/**
	 * save file
	 * @param filename
	 * @param encoding
	 * @throws IOException
	 */
	void saveFile(String filename, String encoding) throws IOException;

	/**
	 * add child element
	 * @param parent
	 * @param name
	 * @param text
	 * @param attrName
	 * @param attrValue
	 * @return element
	 */
	Element addChildElementWithAttr(Element parent, String name, String text,
			String attrName, String attrValue);

	/**
	 * response content
	 * @param resp
	 * @throws IOException
	 */
	void responseContent(HttpServletResponse resp) throws IOException;

	/**
	 * response content
	 * @param resp
	 * @param encoding
	 * @throws IOException
	 */
	void responseContent(HttpServletResponse resp, String encoding)
			throws IOException;
}
