/*
 * Reads and writes an index section with two attributes, an outline level and a style name, and a
 * mixed run of entry children. One NameIndex serves both: indices 0 and 1 match attribute names,
 * and indices 2 to 6 match the five child element names. Each child is parsed into its own type
 * and stored with its element name as a NamedObject in one list. writeElement can therefore replay
 * the children in their original order and interleaving by switching on the stored name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class IndexSection extends TextElementBase {
    // Attributes:
    private int outlineLevel;
    /**
     * Stays null unless the style-name attribute is read, since reset does not set it.
     */
    private String styleName;

    // Child elements (various):
    private List<NamedObject> entries;

    private static final NameIndex attributeNames = new NameIndex(
            "text:outline-level", "text:style-name", "index-entry-chapter",
            "index-entry-page-number", "index-entry-text", "index-entry-span",
            "index-entry-tab-stop"
    );

    public IndexSection(XmlReader2 reader) {
        reset();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {

                    case 0:
                        // The level is parsed through SeparatorKindMap and written back through
                        // its format method, so both directions depend on the same map.
                        outlineLevel = SeparatorKindMap.parse(value);
                        return true;
                    case 1:
                        styleName = value;
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2:
                        TextDisplayElement chapter = new TextDisplayElement(reader);
                        entries.addItem(new NamedObject("index-entry-chapter", chapter));
                        break;
                    case 3:
                        TextStyleRef2 pageNumber = new TextStyleRef2(reader);
                        entries.addItem(new NamedObject("index-entry-page-number", pageNumber));
                        break;
                    case 4:
                        TextStyleRef2 text = new TextStyleRef2(reader);
                        entries.addItem(new NamedObject("index-entry-text", text));
                        break;
                    case 5:
                        StyledText span = new StyledText(reader);
                        entries.addItem(new NamedObject("index-entry-span", span));
                        break;
                    case 6:
                        TabStopStyle tabStop = new TabStopStyle(reader);
                        entries.addItem(new NamedObject("index-entry-tab-stop", tabStop));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public IndexSection() {
        reset();
    }

    private void reset() {
        outlineLevel = 0;
        entries = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Both attributes are written on every call, whatever was read. With no attributes read,
        // the level is whatever SeparatorKindMap formats for 0, and the style name is null.
        writer.writeAttributeUri("text:outline-level", SeparatorKindMap.format(outlineLevel));
        writer.writeAttributeUri("text:style-name", styleName);

        Iterator<NamedObject> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = iterator.next();
                // Example: an index-entry-text child gives index 4, is parsed as a TextStyleRef2
                // and is stored under that name; here, index 4 casts it back to TextStyleRef2 and
                // writes it as text:index-entry-text. Cases 3 and 4 share a type but keep their
                // own names.
                switch (attributeNames.indexOf(entry.getName())) {
                    case 2:
                        ((TextDisplayElement) entry.getValue()).
                                writeElement("text", writer, entry.getName());
                        break;
                    case 3:
                        ((TextStyleRef2) entry.getValue()).
                                writeElement("text", writer, entry.getName());
                        break;
                    case 4:
                        ((TextStyleRef2) entry.getValue()).
                                writeElement("text", writer, entry.getName());
                        break;
                    case 5:
                        ((StyledText) entry.getValue()).
                                writeElement("text", writer, entry.getName());
                        break;
                    case 6:
                        ((TabStopStyle) entry.getValue()).
                                writeElement("text", writer, entry.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
