/*
 * Reads a style element: a style:family attribute turned into an int through StyleFamily, and
 * property children of eleven known kinds. Each child is parsed into its own type and appended to
 * properties as a NamedObject keyed by its local name, so the input's order and duplicates are
 * kept. writeElement writes the family, then replays the list in order. It uses each entry's name
 * to pick the cast and the element name, all under the style prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Represents &lt;style&gt; element.
 */
public class StyleElement2 extends TextElementBase {
	private int family;
	private List<NamedObject> properties;

	// Known attributes and child element types
	private static final NameIndex PROPERTY_NAMES = new NameIndex("style:family", "chart-properties",
			"graphic-properties", "table-cell-properties", "paragraph-properties", "text-properties",
			"section-properties", "ruby-properties", "table-properties", "table-column-properties",
			"table-row-properties", "drawing-page-properties");

	public StyleElement2(XmlReader2 reader) {
		// family and the list are set before reading, so a missing attribute leaves family at 0
		// and children can be appended.
		initialize();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (PROPERTY_NAMES.indexOf(name)) {
				case 0:
					family = StyleFamily.parseStyleFamily(value);
					return true;

				default:
					return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader) {
				switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
				case 1:
					ChartProperties chartProperties = new ChartProperties(reader);
					properties.addItem(new NamedObject("chart-properties", chartProperties));
					break;

				case 2:
					GraphicProperties graphicProperties = new GraphicProperties(reader);
					properties.addItem(new NamedObject("graphic-properties", graphicProperties));
					break;

				case 3:
					CellStyleProperties2 cellProperties = new CellStyleProperties2(reader);
					properties.addItem(new NamedObject("table-cell-properties", cellProperties));
					break;

				case 4:
					ParagraphProperties paragraphProperties = new ParagraphProperties(reader);
					properties.addItem(new NamedObject("paragraph-properties", paragraphProperties));
					break;

				case 5:
					// For example, a text-properties child has table position 5. It is parsed as
					// TextProperties and stored as NamedObject("text-properties", ...), which
					// writeElement later emits as style:text-properties.
					TextProperties textProperties = new TextProperties(reader);
					properties.addItem(new NamedObject("text-properties", textProperties));
					break;

				case 6:
					SectionProperties sectionProperties = new SectionProperties(reader);
					properties.addItem(new NamedObject("section-properties", sectionProperties));
					break;

				case 7:
					RubyPropertiesElement2 rubyProperties = new RubyPropertiesElement2(reader);
					properties.addItem(new NamedObject("ruby-properties", rubyProperties));
					break;

				case 8:
					TableProperties tableProperties = new TableProperties(reader);
					properties.addItem(new NamedObject("table-properties", tableProperties));
					break;

				case 9:
					TableColumnStyle columnStyle = new TableColumnStyle(reader);
					properties.addItem(new NamedObject("table-column-properties", columnStyle));
					break;

				case 10:
					RowStyle rowStyle = new RowStyle(reader);
					properties.addItem(new NamedObject("table-row-properties", rowStyle));
					break;

				case 11:
					DrawingStyle drawingStyle = new DrawingStyle(reader);
					properties.addItem(new NamedObject("drawing-page-properties", drawingStyle));
					break;

				default:
					return false;
				}

				// Reaching here means the child was one of the eleven known kinds and was
				// consumed. Unknown children return false above.
				return true;
			}
		});
	}

	public StyleElement2() {
		initialize();
	}

	private void initialize() {
		this.family = 0;
		this.properties = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);

		// family is always written, including 0 when the attribute was absent or never set.
		writer.writeAttributeUri("style:family", StyleFamily.formatStyleFamily(family));
		Iterator<NamedObject> iterator = properties.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject entry = iterator.next();
				// An entry's value has to match the type for its name, or the cast throws
				// ClassCastException. An entry whose name is not at positions 1 to 11 is skipped.
				switch (PROPERTY_NAMES.indexOf(entry.getName())) {
				case 1:
					((ChartProperties) entry.getValue()).writeElement("style", writer, entry.getName());
					break;

				case 2:
					((GraphicProperties) entry.getValue()).writeElement("style", writer, entry.getName());
					break;

				case 3:
					((CellStyleProperties2) entry.getValue()).writeElement("style", writer, entry.getName());
					break;

				case 4:
					((ParagraphProperties) entry.getValue()).writeElement("style", writer, entry.getName());
					break;

				case 5:
					((TextProperties) entry.getValue()).writeElement("style", writer, entry.getName());
					break;

				case 6:
					((SectionProperties) entry.getValue()).writeElement("style", writer, entry.getName());
					break;

				case 7:
					((RubyPropertiesElement2) entry.getValue()).writeElement("style", writer, entry.getName());
					break;

				case 8:
					((TableProperties) entry.getValue()).writeElement("style", writer, entry.getName());
					break;

				case 9:
					((TableColumnStyle) entry.getValue()).writeElement("style", writer, entry.getName());
					break;

				case 10:
					((RowStyle) entry.getValue()).writeElement("style", writer, entry.getName());
					break;

				case 11:
					((DrawingStyle) entry.getValue()).writeElement("style", writer, entry.getName());
					break;
				}
			}
		} finally {
			// Disposes the iterator when it implements IDisposable, even if writing an entry
			// throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Gets value of the 'style:family' attribute.
	 */
	public final int getFamily() {
		return family;
	}

	/**
	 * Gets style properties.
	 */
	public final List<NamedObject> getProperties() {
		// Returns the live list, not a copy, so entries added or removed here change what
		// writeElement emits.
		return properties;
	}
}
