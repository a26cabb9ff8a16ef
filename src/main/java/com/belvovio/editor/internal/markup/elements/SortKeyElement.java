/*
 * Reads a sort key, stored as an index into BibliographyTypes, and an ascending flag from
 * attributes, and writes both back. The key is always written, mapped back to its name. The flag
 * is written only when it differs from the true default set by initialize.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class SortKeyElement extends TextElementBase {
    public SortKeyElement(XmlReader2 reader) {
        initialize();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        sortKey = BibliographyTypes.indexOfType(value);
                        return true;
                    case 1:
                        sortAscending = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public SortKeyElement() {
        initialize();
    }

    private void initialize() {
        // A missing text:key leaves index 0, which writeElement still writes as the type name at
        // that index.
        sortKey = 0;
        sortAscending = true;
    }

    private int sortKey;
    private boolean sortAscending;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:key", "text:sort-ascending");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        writer.writeAttributeUri("text:key", BibliographyTypes.typeName(sortKey));
        if (!sortAscending) {
            // Inside this branch sortAscending is false, so the value written here is always the
            // text false.
            writer.writeAttributeUri("text:sort-ascending", sortAscending ? "true" : "false");
        }

        writer.writeEndElement();
    }
}
