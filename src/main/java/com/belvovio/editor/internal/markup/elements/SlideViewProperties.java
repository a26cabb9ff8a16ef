/*
 * Holds a slide view element with a cSldViewPr child and an optional extLst child, read by child
 * name and written back with the "p" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SlideViewProperties extends TextElementBase {

	private ViewSettings viewProperties;
	private ExtensionList4 extensionList;

	public SlideViewProperties(XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 child) {
				// A repeated child replaces the earlier one, and other names are reported as not
				// handled.
				switch (childNames.indexOf(reader.getLocalName())) {
				case 0: {
					viewProperties = new ViewSettings(reader);
					break;
				}
				case 1: {
					extensionList = new ExtensionList4(reader);
					break;
				}
				default:
					return false;
				}
				return true;
			}

		});
	}

	/**
	 * Creates viewProperties because writeElement calls it without a null check; extensionList
	 * stays null and is then omitted.
	 */
	public SlideViewProperties() {
		this.viewProperties = new ViewSettings();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// cSldViewPr is always written before extLst, whatever order the children were read in.
		this.viewProperties.writeElement("p", writer, "cSldViewPr");
		if (this.extensionList != null) {
			this.extensionList.writeElement("p", writer, "extLst");
		}
		writer.endElement();
	}

	public final ViewSettings getViewProperties() {
		return this.viewProperties;
	}

	private final static NameIndex childNames = new NameIndex("cSldViewPr", "extLst");
}
