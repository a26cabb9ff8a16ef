/*
 * Holds two attributes, bld and rev, read from a markup element and written back. The reading
 * constructor sets defaults first, lets the attribute handler overwrite them, then calls
 * skipElement. writeElement writes the element through writeAttributeValue and endElement,
 * emitting only attributes that differ from their defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BuildSettings extends TextElementBase {
    private String build;
    private boolean revision;

    public BuildSettings(XmlReader2 reader) {
        setDefaults();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                // The index is the name's position in attributeKeys, so case 0 is bld and case 1
                // is rev; any other name returns false and is left unhandled here.
                switch (attributeKeys.indexOf(attrName)) {
                    case 0:
                        build = value;
                        return true;
                    case 1:
                        revision = XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public BuildSettings() {
        setDefaults();
    }

    private void setDefaults() {
        build = "allAtOnce";
        revision = false;
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String value) {
        writer.writeAttributeValue(elementName, value, null);

        // With the default build of allAtOnce no bld attribute is written, so a default element
        // round-trips without it.
        if (!"allAtOnce".equals(build)) {
            writer.writeAttributeUri("bld", build);
        }

        if (revision) {
            writer.writeAttributeUri("rev", revision ? "1" : "0");
        }

        writer.endElement();
    }

    private static final NameIndex attributeKeys = new NameIndex(
            new String[]
                    {
                            "bld",
                            "rev"
                    });
}
