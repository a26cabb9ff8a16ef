/*
 * Reads and writes an empty element that carries a text attribute r, an integer attribute i and
 * four flags s, l, t and a. Reading first sets the defaults, then fills the attributes present,
 * then skips any element content. Writing always emits r and emits the others only when they
 * differ from the defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FontStyle2 extends TextElementBase {
    private String text;
    /**
     * Defaults to 0, and 0 is left out on write.
     */
    private int italic;     // XmlConvert.parseInt
    private boolean strike;
    private boolean ligature;
    private boolean tracking;
    private boolean alternate;
    /**
     * Positions 0 to 5 match the cases in the attribute switch, so the list and the cases must
     * change together.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "r",
            "i",
            "s",
            "l",
            "t",
            "a");

    public FontStyle2(final XmlReader2 reader) {
        this.initDefaults();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        text = value;
                        return true;
                    case 1:
                        italic = XmlConvert.parseInt(value);
                        return true;
                    case 2:
                        strike = XmlConvert.parseBoolean(value);
                        return true;
                    case 3:
                        ligature = XmlConvert.parseBoolean(value);
                        return true;
                    case 4:
                        tracking = XmlConvert.parseBoolean(value);
                        return true;
                    case 5:
                        alternate = XmlConvert.parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        // Any content of the element is discarded, so nested nodes do not survive a read and write
        // round trip.
        this.skipElement(reader);
    }

    public FontStyle2() {
        this.initDefaults();
    }

    /**
     * Shared by both constructors, so the reading path overrides only the attributes that are
     * actually present.
     */
    private void initDefaults() {
        this.italic = 0;
        this.strike = false;
        this.ligature = false;
        this.tracking = false;
        this.alternate = false;
    }

    @Override
    public void writeElement(
            final String prefix,
            final OoxmlUriWriter writer,
            final String name) {
        // start
        writer.writeAttributeValue(prefix, name, null);

        // attributes
        writer.writeAttributeUri("r", this.text);
        if (this.italic != 0) {
            // For example, italic 2 writes i="2", while italic 0 writes nothing.
            writer.writeAttributeUri("i", XmlConvert.formatInt(this.italic));
        }
        if (this.strike) {
            // A true flag is written as "1" and a false flag leaves the attribute out, so an input
            // s="0" is dropped on output.
            writer.writeAttributeUri("s", this.strike ? "1" : "0");
        }
        if (this.ligature) {
            writer.writeAttributeUri("l", this.ligature ? "1" : "0");
        }
        if (this.tracking) {
            writer.writeAttributeUri("t", this.tracking ? "1" : "0");
        }
        if (this.alternate) {
            writer.writeAttributeUri("a", this.alternate ? "1" : "0");
        }

        // done
        writer.endElement();
    }
}
