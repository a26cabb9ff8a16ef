/*
 * Holds a group of custom filter conditions joined by an and flag. The reader constructor reads
 * the flag attribute, then collects each customFilter child in document order. writeElement emits
 * the flag and then each filter under the ssml prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CustomFilters extends TextElementBase
{
	private boolean logicalAnd;
	private List<CustomFilter> customFilters;

	/**
	 * One table serves both passes: index 0 is matched only as an attribute and index 1 only as a
	 * child element name, so an and child or a customFilter attribute is left unhandled.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"and",
		"customFilter");

	public CustomFilters(final XmlReader2 reader)
	{
		this.initDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String value) {
				switch (attributeNames.indexOf(attributeName)) {
					case 0: // and
						CustomFilters.this.logicalAnd = XmlConvert.parseBoolean(value);
						return true;
				}
				return false;
			}
		});

		// initDefaults has already created the list, so each matching child is appended, and the
		// filters keep the order in which they appear.
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 1: // customFilter
						CustomFilter customFilter = new CustomFilter(reader);
						customFilters.addItem(customFilter);
						return true;
				}
				return false;
			}
		});
	}

	public CustomFilters()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		this.logicalAnd = false;
		this.customFilters = new List<CustomFilter>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// The attribute appears only when the flag is true, so false, the default, is written by
		// leaving the attribute out.
		if (this.logicalAnd)
			writer.writeAttributeUri("and", this.logicalAnd ? "1" : "0");

		// The list iterator may hold resources, so it is disposed after use.
		Iterator<CustomFilter> iterator = this.customFilters.iterator();
		try {
			while (iterator.hasNext()) {
				// Children are always written with the ssml prefix, whatever prefix this element
				// itself uses.
				iterator.next().writeElement("ssml", writer, "customFilter");
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
