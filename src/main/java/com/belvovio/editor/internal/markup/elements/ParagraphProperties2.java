/*
 * Keeps five paragraph layout attributes as raw strings, read from an element's attributes and
 * written back, with the four indent and spacing values defaulting to "0cm". There are no getters
 * or setters, so the values come only from the reader.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ParagraphProperties2 extends TextElementBase {
    private String relWidth;
    private String startIndent;
    private String endIndent;
    private String spaceBefore;
    private String spaceAfter;

    private static final NameIndex attributeNames = new NameIndex(
            "style:rel-width", "fo:start-indent", "fo:end-indent", "fo:space-before", "fo:space-after");

    public ParagraphProperties2(final XmlReader2 reader) {
        super();

        // Defaults are set before attributes are read so any absent attribute keeps "0cm";
        // relWidth has no default and stays null when absent.
        setDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: relWidth = value; break;
                    case 1: startIndent = value; break;
                    case 2: endIndent = value; break;
                    case 3: spaceBefore = value; break;
                    case 4: spaceAfter = value; break;
                    default: return false;
                }

                return true;
            }
        });

        this.skipElement(reader);
    }

    public ParagraphProperties2() {
        super();
        setDefaults();
    }

    private void setDefaults() {
        startIndent = "0cm";
        endIndent = "0cm";
        spaceBefore = "0cm";
        spaceAfter = "0cm";
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // rel-width is written unconditionally, even when it is null.
        writer.writeAttributeUri("style:rel-width", relWidth);

        // The test is an exact text match, so "0cm" is dropped but an equal length written as
        // "0mm" or "0.0cm" is still emitted; for example spaceBefore "0.2cm" is written as
        // fo:space-before="0.2cm".
        if (!("0cm".equals(startIndent)))
            writer.writeAttributeUri("fo:start-indent", startIndent);

        if (!("0cm".equals(endIndent)))
            writer.writeAttributeUri("fo:end-indent", endIndent);

        if (!("0cm".equals(spaceBefore)))
            writer.writeAttributeUri("fo:space-before", spaceBefore);

        if (!("0cm".equals(spaceAfter)))
            writer.writeAttributeUri("fo:space-after", spaceAfter);

        writer.writeEndElement();
    }
}
