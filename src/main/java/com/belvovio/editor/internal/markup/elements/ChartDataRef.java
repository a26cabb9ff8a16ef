/*
 * Reads a chart data reference made of a formula string, an optional point-list cache and an
 * optional extension list. It writes the formula and cache back under the "c15" prefix and the
 * extensions under "c". Children are matched by name through childNames, and any other name makes
 * the filter return false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class ChartDataRef extends TextElementBase {
	private String formula;
	private PointList rangeCache;
	private ExtensionList2 extensionList;

	private static final NameIndex childNames = new NameIndex(
			"f",
			"dlblRangeCache",
			"extLst");

	public ChartDataRef(final XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (childNames.indexOf(reader.getName())) {
					case 0:
						// readString gives the first piece of the formula text, and an empty
						// element stops there. Otherwise each following node's text is appended,
						// so a formula split across several text nodes ends up as one joined
						// string.
						formula = reader.readString();

						if (reader.isEmptyElement())
							break;

						// Append the text of the following nodes until node type 15 is reached.
						while (reader.getNodeType() != 15) {
							reader.skip();
							formula = StringExtensions.concat(formula, reader.readString());
						}
						break;
					case 1:
						rangeCache = new PointList(reader);
						break;
					case 2:
						extensionList = new ExtensionList2(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	@Override
	public void writeElement(String schema, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(schema, elementName, null);
		writeTextElement("c15", writer, "f", formula, false);
		if (rangeCache != null)
			rangeCache.writeElement("c15", writer, "dlblRangeCache");
		if (extensionList != null)
			extensionList.writeElement("c", writer, "extLst");
		writer.endElement();
	}

	public final String getFormula() {
		return formula;
	}

	public final PointList getRangeCache() {
		return rangeCache;
	}

	public ChartDataRef() {
	}
}
