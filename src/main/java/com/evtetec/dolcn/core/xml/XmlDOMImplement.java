package com.evtetec.dolcn.core.xml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Class XmlDOMImplement for implementing the interface IXmlDocument
 */
public final class XmlDOMImplement implements IXmlDocument{
	//default encoding of the document
	private String encoding ="GBK"; 
	//the underlying DOM document
	Document doc = null;
	
	/**
	 * create a document for XMLdom
	 * @param encoding
	 */
	public XmlDOMImplement(String encoding){
		doc = new DocumentImpl();
		// The argument always replaces the GBK default. The overloads without an encoding use this
		// value.
		this.encoding =encoding;
	}
	
	/**
	 * add child element
	 * @param parent
	 * @param name
	 * @return
	 */
	public Element addChildElement(Element parent, String name) {
		return addChildElement(parent, name, null);
	}

	/**
	 * add child node element
	 * @param parent
	 * @param name
	 * @param text
	 * @return
	 */
	public Element addChildElement(Element parent, String name, String text) {
		Element child = doc.createElement(name);
		// Null text leaves the element empty rather than adding an empty text node.
		if (text != null) {
			child.setTextContent(text);
		}
		parent.appendChild(child);
		return child;
	}

	/**
	 * add child element
	 * @param parent
	 * @param name
	 * @param text
	 * @param attrName
	 * @param attrValue
	 * @return
	 */
	public Element addChildElementWithAttr(Element parent, String name,
			String text, String attrName, String attrValue) {
		Element child = doc.createElement(name);
		if (text != null) {
			child.setTextContent(text);
		}
		// The attribute is set even when text is null.
		child.setAttribute(attrName, attrValue);
		parent.appendChild(child);
		return child;
	}
	
	/**
	 * add root element
	 * @param name
	 * @return
	 */
	public Element addElement(String name) {
		return addElement(name, null);
	}

	/**
	 * add root element
	 * @param name
	 * @param text
	 * @return
	 */
	public Element addElement(String name, String text) {
		Element element = doc.createElement(name);
		if (text != null) {
			element.setTextContent(text);
		}
		// A DOM document holds only one root element, so the DOM rejects a second call on the same
		// instance.
		doc.appendChild(element);
		return element;
	}
	
	/**
	 * add attribute for element
	 * @param element
	 * @param proName
	 * @param proValue
	 * @return
	 */
	public Element addProperty(Element element, String proName,
			String proValue) {
		element.setAttribute(proName, proValue);
		return element;
	}

	/**
	 * get content
	 * @throws IOException
	 * @return content
	 */
	public String getContent() throws IOException {
		return getContent(encoding);
	}

	/**
	 * get content
	 * @param encoding
	 * throws IOException
	 * @return content
	 */
	public String getContent( String encoding) throws IOException {

		OutputFormat format = new OutputFormat(doc);
		format.setEncoding(encoding);
		StringWriter stringOut = new StringWriter();
		XMLSerializer serial = new XMLSerializer(stringOut, format);
		serial.asDOMSerializer();
		// The XML declaration names the given encoding, but the result is a String. Whoever turns
		// it into bytes must use that same encoding.
		serial.serialize(doc.getDocumentElement());
		return stringOut.toString();
	}
	
	/**
	 * save file
	 * @param filename
	 * throws IOException
	 */
	public void saveFile(String filename) throws IOException {
		saveFile(filename, encoding);
	}

	/**
	 * save file
	 * @param filename
	 * @param encoding
	 * throws IOException
	 */
	public void saveFile(String filename, String encoding) throws IOException {
		OutputFormat format = new OutputFormat(doc);
		format.setEncoding(encoding);
		FileOutputStream output = new FileOutputStream(filename);
		try {
			XMLSerializer serial = new XMLSerializer(output, format);
			serial.asDOMSerializer();
			serial.serialize(doc.getDocumentElement());
		} finally {
			output.close();
		}

	}
	
	/**
	 * response content
	 * @param resp
	 * throws IOException
	 */
	public void responseContent(HttpServletResponse resp) throws IOException {
		responseContent(resp, encoding);
	}

	/**
	 * response content
	 * @param resp
	 * @param encoding
	 * throws IOException
	 */
	public void responseContent(HttpServletResponse resp, String encoding) throws IOException {

		resp.setContentType("text/xml;charset=" + encoding);
		ServletOutputStream out = resp.getOutputStream();
		// The bytes use the encoding named in both the content type and the XML declaration, so
		// the client decodes them consistently.
		out.write(getContent(encoding).getBytes(encoding));
		// Closing the stream ends the response body, so nothing more can be written to resp.
		out.close();
	}
	
}
