/*
 * Holds one column-range entry of a sheet's column settings: first and last column, width, style
 * index, outline level and several flags. The reading constructor applies defaults first, then
 * overwrites them from the element's attributes, then skips the rest of the element, so no child
 * content is kept. writeElement always writes min and max. It writes every other attribute only
 * when that attribute differs from its default, so an absent value and a value set to its default
 * give the same output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * <col> (Column Width & Formatting)
 */
public class ColumnInfo2 extends TextElementBase {
    private long min;
    private long max;
    private double width;
    private long style;
    private boolean hidden;
    private boolean bestFit;
    private boolean customWidth;
    private boolean phonetic;
    private byte outlineLevel;
    private boolean collapsed;
    /**
     * A name's index in this list is its case number when attributes are read; for example
     * "outlineLevel" is 8.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "min",
            "max",
            "width",
            "style",
            "hidden",
            "bestFit",
            "customWidth",
            "phonetic",
            "outlineLevel",
            "collapsed"
    );

    public ColumnInfo2(XmlReader2 reader) {
        // Defaults must be set before attributes are read so that absent attributes keep them; min
        // and max get no default here and stay 0 unless given.
        initDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // min
                        min = TextElementBase.parseUnsignedLong(value);
                        return true;

                    case 1: // max
                        max = TextElementBase.parseUnsignedLong(value);
                        return true;

                    case 2: // width
                        width = TextElementBase.parseDouble(value);
                        return true;

                    case 3: // style
                        style = TextElementBase.parseUnsignedLong(value);
                        return true;

                    case 4: // hidden
                        hidden = XmlConvert.toBoolean(value);
                        return true;

                    case 5: // bestFit
                        bestFit = XmlConvert.toBoolean(value);
                        break;

                    case 6: // customWidth
                        customWidth = XmlConvert.toBoolean(value);
                        break;

                    case 7: // phonetic
                        phonetic = XmlConvert.toBoolean(value);
                        break;

                    case 8: // outlineLevel
                        outlineLevel = XmlConvert.toByte(value);
                        break;

                    case 9: // collapsed
                        collapsed = XmlConvert.toBoolean(value);
                        break;

                    default:
                        return false;
                }
                return true;
            }

        });

        // Moves the reader past the rest of the element, because a column entry keeps nothing from
        // its children.
        skipElement(reader);
    }

    public ColumnInfo2() {
        initDefaults();
    }

    private void initDefaults() {
        // NaN marks an unset width, and writeElement then leaves the width attribute out.
        this.width = Double.NaN;
        this.style = 0L;
        this.hidden = false;
        this.bestFit = false;
        this.customWidth = false;
        this.phonetic = false;
        this.outlineLevel = 0;
        this.collapsed = false;
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String prefix) {
        writer.writeAttributeValue(elementName, prefix, null);

        writer.writeAttributeUri("min", XmlConvert.toString(this.min));
        writer.writeAttributeUri("max", XmlConvert.toString(this.max));
        if (!Double.isNaN(this.width)) {
            writer.writeAttributeUri("width", XmlConvert.toString(this.width));
        }
        // Only the low 32 bits decide whether style is written; for example 0x100000000 has all
        // low bits zero and is omitted even though it is nonzero.
        if ((this.style & 0xFFFFFFFFL) != 0L) {
            writer.writeAttributeUri("style", XmlConvert.toString(this.style));
        }
        // Flags are written as "1" and only when true; a false flag is left out as the default.
        if (this.hidden) {
            writer.writeAttributeUri("hidden", this.hidden ? "1" : "0");
        }
        if (this.bestFit) {
            writer.writeAttributeUri("bestFit", this.bestFit ? "1" : "0");
        }
        if (this.customWidth) {
            writer.writeAttributeUri("customWidth", this.customWidth ? "1" : "0");
        }
        if (this.phonetic) {
            writer.writeAttributeUri("phonetic", this.phonetic ? "1" : "0");
        }
        // The mask reads the byte as unsigned, so any nonzero pattern is written, including a
        // negative byte such as -1, which the mask turns into 255.
        if ((this.outlineLevel & 0xFF) != 0) {
            writer.writeAttributeUri("outlineLevel", XmlConvert.toString(this.outlineLevel));
        }
        if (this.collapsed) {
            writer.writeAttributeUri("collapsed", this.collapsed ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final long getMin() {
        return min;
    }

    public final long getMax() {
        return max;
    }

    public final boolean getHidden() {
        return hidden;
    }
}
