/*
 * Represents a consolidation setting: an aggregate function, three label and link flags, and an
 * optional dataRefs child. The reading constructor sets defaults with reset and overwrites them
 * from the attributes. It then builds dataRefs from a child element of that name. writeElement
 * emits only the attributes that differ from the defaults, followed by dataRefs when it is
 * present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ConsolidationFunction extends TextElementBase {
	private int function;
	private boolean leftLabels;
	private boolean topLabels;
	private boolean link;
	private ExternalDataList dataRefs;

	/**
	 * Computed once from the name "sum". reset uses it as the starting function, and writeElement
	 * compares against it to decide whether to write the function attribute.
	 */
	public static final int defaultFunction = AggregateFunctions.fromName("sum");

	public ConsolidationFunction(XmlReader2 xmlReader) {
		reset();
		readAttributes(xmlReader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0: {
					function = AggregateFunctions.fromName(value);
					return true;
				}
				case 1: {
					leftLabels = XmlConvert.toBoolean(value);
					return true;
				}
				case 2: {
					topLabels = XmlConvert.toBoolean(value);
					return true;
				}
				case 3: {
					link = XmlConvert.toBoolean(value);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		readChildren(xmlReader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 reader_) {
				// Position 4 of attributeNames is the child element name; the four attribute names
				// come before it at positions 0 to 3.
				switch (attributeNames.indexOf(xmlReader.getLocalName())) {
				case 4: {
					dataRefs = new ExternalDataList(xmlReader);
					return true;
				}
				default:
					return false;
				}
			}
		});
	}

	public ConsolidationFunction() {
		reset();
	}

	private void reset() {
		function = defaultFunction;
		leftLabels = false;
		topLabels = false;
		link = false;
	}

	private static final NameIndex attributeNames = new NameIndex("function", "leftLabels", "topLabels",
			"link", "dataRefs");

	@Override
	public void writeElement(String namespace, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(namespace, prefix, null);
		// A function equal to the default is left out, so a setting read with function="sum" is
		// written back without the attribute.
		if (function != defaultFunction) {
			writer.writeAttributeUri("function", AggregateFunctions.toName(function));
		}
		if (leftLabels) {
			writer.writeAttributeUri("leftLabels", leftLabels ? "1" : "0");
		}
		if (topLabels) {
			writer.writeAttributeUri("topLabels", topLabels ? "1" : "0");
		}
		if (link) {
			writer.writeAttributeUri("link", link ? "1" : "0");
		}
		if (dataRefs != null) {
			dataRefs.writeElement("ssml", writer, "dataRefs");
		}
		writer.endElement();
	}
}
