/*
 * Writes HTML tags from DOM elements. openElement emits '<' and the local name, each attribute
 * gets a leading space and 'name=', closeElement adds '>', and endElement writes '</name>' unless
 * the tag is void. Attribute values have only double quotes escaped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markup;

import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class HtmlWriter extends MarkupSerializer {

	public HtmlWriter(BaseTextWriter writer) {
		super(writer);
	}

	@Override
	public void endElement(Element elem, SerializationContext context) {
		// void tags don't have ending tag in HTML
		if (!elem._Tag.isEmpty()) {
			writeChar('<');
			writeChar('/');
			writeString(elem.getLocalName());
			writeChar('>');
		}
	}

	@Override
	public void openElement(Element elem, SerializationContext context) {
		writeChar('<');
		writeString(elem.getLocalName());
	}

	@Override
	public boolean shouldWriteAttribute(Attr attr, SerializationContext context) {
		// Filters nothing: every attribute has its space and name written here, and true is
		// returned.
		writeChar(' ');
		writeString(attr.getName());
		writeChar('=');
		return true;
	}

	@Override
	public String filterAttributeValue(String attributeValue, SerializationContext context) {
		if (attributeValue == null) {
			return StringUtil.EMPTY;
		}
		// Only double quotes change, so a"b becomes a&quot;b, while &, < and > pass through as
		// they are.
		return StringUtil.replace(attributeValue, "\"", "&quot;");
	}

	@Override
	public void closeElement(Element elem, SerializationContext context) {
		writeChar('>');
	}

}
