/*
 * Holds a series formula text with an optional string cache and extension list. The reading
 * constructor fills them from the "f", "strCache" and "extLst" children. writeElement emits them
 * in that fixed order under the "c" prefix key. addStrCache creates the cache only when none
 * exists yet.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class SeriesFormula2 extends TextElementBase {
	private String formula;
	private StringCache strCache;
	private ExtensionList2 extLst;

	public SeriesFormula2(XmlReader2 xmlReader) {
		readChildren(xmlReader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 reader_) {
				switch (attributeNames.indexOf(xmlReader.getLocalName())) {
				case 0: {
					// The loop below appends any further text read before the end element, so this
					// field ends up holding the whole concatenated text.
					formula = xmlReader.readElementString();
					if (xmlReader.isEmptyElement()) {
						break;
					}

					// Append the remaining text until the end element (node type 15)
					while (xmlReader.getNodeType() != 15) {
						xmlReader.read();
						formula = StringHelper.concat(formula, xmlReader.readElementString());
					}
					break;
				}
				case 1: {
					strCache = new StringCache(xmlReader);
					break;
				}
				case 2: {
					extLst = new ExtensionList2(xmlReader);
					break;
				}
				default:
					return false;
				}
				return true;
			}
		});
	}

	public SeriesFormula2() {
	}

	private static final NameIndex attributeNames = new NameIndex("f", "strCache", "extLst");

	@Override
	public void writeElement(String namespace, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(namespace, prefix, null);
		// The formula child is written on every call, while strCache and extLst are written only
		// when they are non-null.
		writeTextElement("c", writer, "f", formula, false);
		if (strCache != null) {
			strCache.writeElement("c", writer, "strCache");
		}
		if (extLst != null) {
			extLst.writeElement("c", writer, "extLst");
		}
		writer.endElement();
	}

	public final StringCache addStrCache() {
		if (strCache != null) {
			// A cache read from the XML counts too, so calling this on an element that had a
			// strCache child throws.
			throw new Exception("Only one <strCache> element can be added.");
		}

		strCache = new StringCache();
		return strCache;
	}

	/**
	 * @return the formula
	 */
	public final String getFormula() {
		return formula;
	}

	/**
	 * @param value the formula to set
	 */
	public final void setFormula(String value) {
		formula = value;
	}

	/**
	 * @return the strCache
	 */
	public final StringCache getStrCache() {
		return strCache;
	}

	public final ItemGroup getExtLst() {
		// Returns the ExtensionList2 field through its ItemGroup type.
		return extLst;
	}
}
