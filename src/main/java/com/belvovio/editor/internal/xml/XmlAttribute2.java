/*
 * A mutable holder of five attribute strings with copy, clone and value equality. The copy methods
 * create new holders that share the same string references, which are immutable, so the builders
 * can store independent slots.
 */
package com.belvovio.editor.internal.xml;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class XmlAttribute2 extends PropertyBase {

	/**
	 * Overwrites all five fields of dst, including with nulls.
	 */
	public void copyTo(XmlAttribute2 dst) {
		dst.localName = this.localName;
		dst.prefix = this.prefix;
		dst.value = this.value;
		dst.namespaceUri = this.namespaceUri;
		dst.qualifiedName = this.qualifiedName;
	}

	public XmlAttribute2 copy() {
		XmlAttribute2 dst = new XmlAttribute2();
		copyTo(dst);
		return dst;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object dst) {
		copyTo((XmlAttribute2) dst);
	}

	public String localName;
	public String prefix;
	public String value;
	public String namespaceUri;
	public String qualifiedName;

	/**
	 * ObjectHelper.areEqual is used per field so that null fields compare without failing. All
	 * five fields must match.
	 */
	private boolean equalsFields(XmlAttribute2 slot) {
		return
			(ObjectHelper.areEqual(slot.localName, this.localName))
			&& (ObjectHelper.areEqual(slot.prefix, this.prefix))
			&& (ObjectHelper.areEqual(slot.value, this.value))
			&& (ObjectHelper.areEqual(slot.namespaceUri, this.namespaceUri))
			&& (ObjectHelper.areEqual(slot.qualifiedName, this.qualifiedName))
		;
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj)) return false;
		if (ObjectHelper.areSame(this, obj)) return true;
		if (!(obj instanceof XmlAttribute2)) return false;

		return equalsFields((XmlAttribute2) obj);
	}
	
}
