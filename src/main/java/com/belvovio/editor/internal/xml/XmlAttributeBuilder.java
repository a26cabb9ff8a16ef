/*
 * Holds a list of XmlAttribute2 slots and exposes them through XmlAttributes by index and by local
 * name. Each add stores a copy of a freshly built slot. build trims the list and returns this same
 * object, so attributes added after build are still visible to whoever received it.
 */
package com.belvovio.editor.internal.xml;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class XmlAttributeBuilder implements XmlAttributes {

	public XmlAttributeBuilder() { }

	/**
	 * Public and filled directly by XmlReaderDispatcher as well as by addAttribute.
	 */
	public List<XmlAttribute2> attributes = new List<XmlAttribute2>();

	@Override
	public final int getCount() {
		return attributes.size();
	}

	@Override
	public final String getLocalName(int index) {
		// The indexed getters copy the slot before reading one field, so callers only get strings
		// and cannot reach the stored slot.
		return attributes.get_Item(index).copy().localName;
	}

	@Override
	public final String getNamespaceUri(int index) {
		return attributes.get_Item(index).copy().namespaceUri;
	}

	@Override
	public final String getPrefix(int index) {
		return attributes.get_Item(index).copy().prefix;
	}

	@Override
	public final String getValue(int index) {
		return attributes.get_Item(index).copy().value;
	}

	@Override
	public final String getValueByName(String name) {
		Iterator iterator = attributes.iterator();
		try {
			while (iterator.hasNext()) {
				XmlAttribute2 attr = (XmlAttribute2) iterator.next();
				if (StringHelper.equal(attr.localName, name))
					return attr.value;
			}

			return null;
		} finally {
			if (TypeHelper.isType(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	public final XmlAttributes build() {
		attributes.trimExcess();
		return this;
	}

	public final void addAttribute(String prefix, String namespaceUri, String localName, String qualifiedName, String value) {
		XmlAttribute2 slot = new XmlAttribute2();
		slot.prefix = prefix;
		slot.namespaceUri = namespaceUri;
		slot.localName = localName;
		slot.value = value;
		slot.qualifiedName = qualifiedName;
		attributes.addItem(slot.copy());
	}
}
