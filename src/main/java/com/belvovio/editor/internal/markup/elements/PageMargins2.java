/*
 * Stores six margin measurements (left, right, top, bottom, header and footer) as doubles read
 * from the l, r, t, b, header and footer attributes. Both constructors start every value at NaN
 * through resetDefaults. The reading constructor then overwrites the values that are present and
 * skips the element's content. writeElement emits all six attributes, formatting each one with
 * XmlConvert.formatDouble.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Margin settings
/// </summary>
public class PageMargins2 extends TextElementBase {
    /**
     * Left margin
     */
    private double left;

    /**
     * Right margin
     */
    private double right;

    /**
     * Top margin
     */
    private double top;

    /**
     * Bottom margin
     */
    private double bottom;

    /**
     * Header position
     */
    private double header;

    /**
     * Footer position
     */
    private double footer;

    public PageMargins2(XmlReader2 reader) {
        // NaN marks a margin that the input did not supply, because a parsed attribute replaces
        // it.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // The case numbers follow the order of names in elementKeys, from l at 0 to footer
                // at 5. Reordering that list would assign values to the wrong fields.
                switch (elementKeys.indexOf(name)) {
                    case 0: {
                        left = parseDouble(value);
                        return true;
                    }
                    case 1: {
                        right = parseDouble(value);
                        return true;
                    }
                    case 2: {
                        top = parseDouble(value);
                        return true;
                    }
                    case 3: {
                        bottom = parseDouble(value);
                        return true;
                    }
                    case 4: {
                        header = parseDouble(value);
                        return true;
                    }
                    case 5: {
                        footer = parseDouble(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public PageMargins2() {
        resetDefaults();
    }

    private void resetDefaults() {
        left = Double.NaN;
        right = Double.NaN;
        top = Double.NaN;
        bottom = Double.NaN;
        header = Double.NaN;
        footer = Double.NaN;
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // No value is tested before writing, so a margin left at NaN goes to formatDouble like any
        // other number.
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("l", XmlConvert.formatDouble(left));
        writer.writeAttributeUri("r", XmlConvert.formatDouble(right));
        writer.writeAttributeUri("t", XmlConvert.formatDouble(top));
        writer.writeAttributeUri("b", XmlConvert.formatDouble(bottom));
        writer.writeAttributeUri("header", XmlConvert.formatDouble(header));
        writer.writeAttributeUri("footer", XmlConvert.formatDouble(footer));
        writer.writeEndElement();
    }

    /**
     * These are the same names that writeElement emits, so reading what was written restores each
     * field.
     */
    private static final NameIndex elementKeys = new NameIndex("l", "r", "t", "b", "header", "footer");
}
