/*
 * Holds the attributes and child elements gathered for one named XSL-FO node, and owns a root
 * XslFoElement that points back to this object. Code that turns the properties into an element
 * gets that root, which is then tied to these two lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class XslFoProperties implements XmlNode {
	private XslFoElement rootElement;
	
	private GenericList<XslFoAttribute> attributes = new GenericList<XslFoAttribute>();
	private GenericList<XslFoElement> elements = new GenericList<XslFoElement>();
	
	/**
	 * Builds the root element from the name and value first, then links it back to this object, so
	 * the element can reach the lists that addAttribute and addElement fill.
	 */
	public XslFoProperties(String name, String value) {
		rootElement = new XslFoElement(name, value);
		rootElement.setProperties(this);
	}
	
	/**
	 * Passes this to the element at construction, giving the same back-link as the other
	 * constructor without a separate setter call.
	 */
	public XslFoProperties(String name) {
		rootElement = new XslFoElement(name, this);
	}
	
	public void addAttribute(XslFoAttribute attr) {
		this.attributes.addItem(attr);
	}
	
	public void addElement(XslFoElement elem) {
		this.elements.addItem(elem);
	}

	@Override
	public XmlWordAttribute[] getAttributes() {
		return attributes.toArray(new XmlWordAttribute[0]);
	}

	@Override
	public XmlWordElement[] getElements() {
		return elements.toArray(new XmlWordElement[0]);
	}

	/**
	 * Returns the root made in the constructor, not a new element; a null argument throws
	 * NullPointerException.
	 */
	public static XslFoElement to_XslFoElement(XslFoProperties properties) {
		return properties.rootElement;
	}
}
