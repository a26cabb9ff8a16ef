/*
 * An XML element type for the presentation document tree. The nested Factory builds these
 * elements. Its helpers read integer attributes, either parsed directly or mapped to an index
 * through a NameIndexTable, and search the element's direct children of the same type by local
 * name and namespace. getOwnerDocument is overridden to return the owner as a
 * PresentationXmlDocument.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.NameIndexTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

class ShapeConnectionElement extends XmlElement {
	/**
	 * Both site tables hold the same nine names in the same order, so a position in one matches
	 * the same position in the other.
	 */
	private static final String[] siteNames = { "tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br" };
	private static final NameIndex siteNameTable = new NameIndex("tl", "t", "tr", "l", "ctr", "r", "bl", "b",
			"br");

	public ShapeConnectionElement(String name1, String uri, String name2, XmlDocument owner) {
		super(name1, uri, name2, owner);
	}

	static XmlElementCreator createFactory() {
		return new ShapeConnectionElement.Factory();
	}

	public final PresentationXmlDocument getOwnerEffectiveDocument() {
		// getOwnerDocument is routed through this method, so both return the same typed owner.
		return TypeHelper.asType(super.getOwnerDocument(), PresentationXmlDocument.class);
	}

	public final int getIntAttribute(String localName, String namespaceUri, int defaultVal) {
		// The default is used only when the attribute is missing. A present attribute is always
		// passed to XmlConvert.toInt32, whatever its text.
		if (this.hasAttribute(localName, namespaceUri)) {
			return XmlConvert.toInt32(this.getAttribute(localName, namespaceUri));
		} else {
			return defaultVal;
		}
	}

	public final ShapeConnectionElement[] getChildrenByName(String localName, String namespaceUri) {
		// Walks the direct children in document order. Children of other node types are skipped,
		// and the result is an empty array when nothing matches.
		List<ShapeConnectionElement> l = new List<ShapeConnectionElement>();
		Iterator iterator = iterator();
		while (iterator.hasNext()) {
			ShapeConnectionElement child = TypeHelper.asType((XmlNode) iterator.next(), ShapeConnectionElement.class);
			if (child != null && StringHelper.areEqual(child.getLocalName(), localName)
					&& StringHelper.areEqual(child.getNamespaceURI(), namespaceUri)) {
				l.addItem(child);
			}
		}

		return l.toArray(new ShapeConnectionElement[0]);
	}

	/**
	 * Like getChildrenByName, but it stops at the first match in document order and returns null
	 * when none is found.
	 */
	public final ShapeConnectionElement findChild(String localName, String namespaceUri) {
		Iterator iterator = iterator();
		while (iterator.hasNext()) {
			ShapeConnectionElement child = TypeHelper.asType((XmlNode) iterator.next(), ShapeConnectionElement.class);
			if (child != null && StringHelper.areEqual(child.getLocalName(), localName)
					&& StringHelper.areEqual(child.getNamespaceURI(), namespaceUri)) {
				return child;
			}
		}

		return null;
	}

	final int getTransformedIntAttribute(NameIndexTable nit, String localName, String namespaceUri, int defaultVal) {
		// As with getIntAttribute, the default covers only a missing attribute. A present value
		// that is not in the table yields whatever indexOf returns for a miss.
		if (!this.hasAttribute(localName, namespaceUri)) {
			return defaultVal;
		}

		int i = nit.indexOf(this.getAttribute(localName, namespaceUri));
		return i;
	}

	@Override
	public XmlDocument getOwnerDocument() {
		return getOwnerEffectiveDocument();
	}

	/**
	 * Lets the document create this element type through the XmlElementCreator interface, without
	 * naming the class directly.
	 */
	static class Factory implements XmlElementCreator {

		@Override
		public final XmlElement create(String localName, String namespaceUri, String qualifiedName,
				XmlDocument owner) {
			return new ShapeConnectionElement(localName, namespaceUri, qualifiedName, owner);
		}
	}
}
