/*
 * Stores a width in points and converts it only at the attribute boundary. The w attribute is in
 * EMUs, at 12700 per point, so reading divides by 12700 and writing multiplies back and rounds. An
 * optional extLst child is read, and it is written after the attribute under the "a" prefix.
 * Accessors let code set or read the width and the extension list directly.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with a width in points, stored in the {@code w} attribute as EMUs, and an optional extension list.
 */
public class WidthElement extends TextElementBase {

    /**
     * Width in points, which stays NaN until it is set from the w attribute or by setWidth.
     */
    private double width;

    private static final NameIndex attributeNames = new NameIndex(
            "w", "extLst");

    private ExtensionList3 extLst;

    public WidthElement() {
        resetDefaults();
    }

    public WidthElement(final XmlReader2 reader) {
        resetDefaults();
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (attributeNames.indexOf(name)) {
                        case 0: {
                            // For example, w="38100" gives 3.0 points.
                            width = XmlConvert.parseDouble(value) / 12700;
                            return true;
                        }
                    }
                    return false;
                }
            });

        readChildren(
            reader,
            new NodeFilter2() {
                @Override
                public boolean accept(XmlReader2 xmlReader) {
                    switch (attributeNames.indexOf(reader.getName())) {
                        case 1: {
                            // Each extLst child replaces the previous one, so only the last one is
                            // kept.
                            extLst = new ExtensionList3(reader);
                            return true;
                        }
                    }
                    return false;
                }
            });
    }

    private void resetDefaults() {
        width = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // The width is always written. For example, 3.0 points becomes 38100, and because the
        // product is rounded to a long, any fraction of an EMU is lost.
        writer.writeAttributeUri("w", XmlConvert.format(TypeHelper.toLong(MathHelper.round(width * 12700), 14)));

        if (this.extLst != null) this.extLst.writeElement("a", writer, "extLst");

        writer.endElement();
    }

    /**
     * The value must be an ExtensionList3 at run time, or the cast throws ClassCastException.
     * Passing null removes the child, so it is not written.
     */
    public final void setExtLst(ItemGroup value) {
        this.extLst = (ExtensionList3) value;
    }

    public final double getWidth() {
        return this.width;
    }

    public final void setWidth(double value) {
        this.width = value;
    }

    public final ItemGroup getExtLst() {
        return this.extLst;
    }
}
