/*
 * Reads an index-entry template element into its outline level, its style name and an ordered list
 * of child entries, and writes it back out. The reader constructor first handles the two
 * attributes. It then turns each recognised child into its typed object and appends it to
 * indexEntries, tagged with its element name. writeElement replays that list in the same order and
 * uses each stored name to pick the type to cast back to, so child order survives a read followed
 * by a write.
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

public class IndexEntryElement extends TextElementBase {
	// Fields
	private long outlineLevel;
	private String styleName;
	/**
	 * Holds the children in document order. The name stored in each NamedObject is what
	 * writeElement switches on, because the page-number and text kinds both use the TextStyleRef2
	 * type.
	 */
	private List<NamedObject> indexEntries;

	/**
	 * Indices 0 and 1 are attributes and indices 2 to 8 are child elements. The case numbers in
	 * the constructor and in writeElement depend on this order, so inserting a name earlier would
	 * shift every later case.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:outline-level", "text:style-name", "index-entry-chapter", "index-entry-page-number", "index-entry-text", "index-entry-span", "index-entry-tab-stop", "index-entry-link-start", "index-entry-link-end");

	public IndexEntryElement(XmlReader2 reader) {

		// Must run before readChildren, which appends to indexEntries. outlineLevel is not reset
		// here and stays 0 unless the attribute is present.
		initDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0: // text:outline-level
					outlineLevel = parseUnsignedLong(value);
					break;
				case 1: // text:style-name
					styleName = value;
					break;
				default:
					return false;
				}
				return true;
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Returning false marks the child as not handled here, and nothing is added to
				// indexEntries.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 2: // index-entry-chapter
					TextDisplayElement chapter = new TextDisplayElement(reader);
					indexEntries.addItem(new NamedObject("index-entry-chapter", chapter));
					break;
				case 3: // index-entry-page-number
					TextStyleRef2 pageNumber = new TextStyleRef2(reader);
					indexEntries.addItem(new NamedObject("index-entry-page-number", pageNumber));
					break;
				case 4: // index-entry-text
					TextStyleRef2 text = new TextStyleRef2(reader);
					indexEntries.addItem(new NamedObject("index-entry-text", text));
					break;
				case 5: // index-entry-span
					StyledText span = new StyledText(reader);
					indexEntries.addItem(new NamedObject("index-entry-span", span));
					break;
				case 6: // index-entry-tab-stop
					TabStopStyle tabStop = new TabStopStyle(reader);
					indexEntries.addItem(new NamedObject("index-entry-tab-stop", tabStop));
					break;
				case 7: // index-entry-link-start
					OdfTextStyleNode linkStart = new OdfTextStyleNode(reader);
					indexEntries.addItem(new NamedObject("index-entry-link-start", linkStart));
					break;
				case 8: // index-entry-link-end
					TextStyleElement linkEnd = new TextStyleElement(reader);
					indexEntries.addItem(new NamedObject("index-entry-link-end", linkEnd));
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public IndexEntryElement() {
		initDefaults();
	}

	private void initDefaults() {
		this.indexEntries = new List<NamedObject>();
	}

	/**
	 * Writes the elements and attributes belong to this element
	 * 
	 * @param prefix
	 *            the namespace prefix in the current context
	 * @param writer
	 *            the writer that is used to write the merged document
	 * @param name
	 *            the element name provided to be processed
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		// The outline level is always written, as 0 when it was never read.
		writer.writeAttributeUri("text:outline-level", XmlConvert.formatUnsignedLong(this.outlineLevel));
		writer.writeAttributeUri("text:style-name", this.styleName);
		Iterator<NamedObject> iterator = indexEntries.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject entry = iterator.next();
				// The case numbers match the constructor's, so each entry is cast to the type it
				// was built as. A name outside 2 to 8 would write nothing.
				switch (ATTRIBUTE_NAMES.indexOf(entry.getName())) {
				case 2:
					((TextDisplayElement) entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 3:
					((TextStyleRef2) entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 4:
					((TextStyleRef2) entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 5:
					((StyledText) entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 6:
					((TabStopStyle) entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 7:
					((OdfTextStyleNode) entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				case 8:
					((TextStyleElement) entry.getValue()).writeElement("text", writer, entry.getName());
					break;
				}
			}
		} finally {
			// The iterator is disposed in finally, and only when it implements IDisposable, so a
			// child write that fails still releases it.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
}
