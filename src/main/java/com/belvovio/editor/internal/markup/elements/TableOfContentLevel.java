/*
 * Represents one table-of-contents level: an unsigned outline level taken from an attribute and an
 * ordered list of style references taken from index-source-style children. A single NameIndex
 * serves both, with the attribute handler accepting only entry 0 and the child filter only entry
 * 1. writeElement always writes the outline level, then each reference as text:index-source-style.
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

/**
 * Text:table-of-content-level.
 *
 */

public class TableOfContentLevel extends TextElementBase {
    /**
     * Stays 0 when text:outline-level is absent, yet it is always written, so such input gains
     * text:outline-level="0" on output.
     */
    private long outlineLevel;
    private List<TextStyleReference> items;

    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex(
                    "text:outline-level",
                    "index-source-style"
            );

    public TableOfContentLevel(XmlReader2 reader) {
        initFields();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        outlineLevel = TextElementBase.parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }

            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Child lookup uses the local name, which carries no prefix, so entry 1 is listed
                // without one while entry 0 keeps its text: prefix for the attribute lookup.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        TextStyleReference reference = new TextStyleReference(reader);
                        // References keep document order, and duplicates are all kept.
                        items.addItem(reference);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });

    }


    public TableOfContentLevel() {
        initFields();
    }

    private void initFields() {
        items = new List<>();
    }

    @Override
    public void writeElement(String uri, OoxmlUriWriter writer, String name) {

        writer.writeAttributeValue(uri, name, null);

        writer.writeAttributeUri("text:outline-level",  XmlConvert.toString(outlineLevel));

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext())
                ((TextStyleReference) iterator.next()).writeElement("text", writer, "index-source-style");
        } finally {
            // Disposes the iterator only when it implements IDisposable, and does so even if
            // writing a reference throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

}
