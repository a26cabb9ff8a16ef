/*
 * Reads and writes a color scheme together with an optional color map. The reading constructor
 * hands each child element to a filter that builds a ColorScheme from "clrScheme" and a
 * ColorScheme2 from "clrMap". writeElement then writes the scheme first and the map only when one
 * exists, both with prefix "a". createColorMap lets code add the map once after construction.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Holds a "clrScheme" element and an optional "clrMap" element.
 */
public class ColorSchemeMapping extends TextElementBase {
    private ColorScheme colorScheme;
    private ColorScheme2 colorMap;
    private static final NameIndex keys = new NameIndex("clrScheme", "clrMap");

    public ColorSchemeMapping(XmlReader2 reader) {
        // For any child name other than the two keys, the filter returns false and nothing is
        // stored. A second "clrScheme" or "clrMap" replaces the object built from the first.
        this.readChildren(reader, new TextElementBase.NodeFilter2() {


            @Override
            public boolean accept(XmlReader2 child) {
                switch (keys.indexOf(reader.getLocalName())) {
                case 0: {
                    colorScheme = new ColorScheme(reader);
                    break;
                }

                case 1: {
                    colorMap = new ColorScheme2(reader);
                    break;
                }

                default:
                    return false;
                }

                return true;
            }
        });
    }

    public ColorSchemeMapping() {
        // The default constructor creates an empty scheme so writeElement has one to write;
        // colorMap stays null until createColorMap is called.
        this.colorScheme = new ColorScheme();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, (String) null);
        this.colorScheme.writeElement("a", writer, "clrScheme");
        if (this.colorMap != null) {
            this.colorMap.writeElement("a", writer, "clrMap");
        }

        writer.endElement();
    }

    public final ColorScheme2 createColorMap() {
        if (this.colorMap != null) {
            // Throws when a map already exists, whether it was read or created, so the field is
            // never silently replaced here.
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <clrMap> element can be added.");
        } else {
            this.colorMap = new ColorScheme2();
            return this.colorMap;
        }
    }

    public final ColorScheme getColorScheme() {
        return this.colorScheme;
    }

    public final ColorScheme2 getColorMap() {
        return this.colorMap;
    }
}
