/*
 * Holds the attributes of a drawing handle: three boolean flags and eight string values for
 * position, ranges, polar and radius range. The reading constructor clears the flags, stores each
 * recognized attribute and then skips the element body. writeElement writes a flag only when it is
 * true, always writes position, and writes every other string only when it is non-null. String
 * values are kept as raw text, with no parsing or validation.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HandleProperties extends TextElementBase {
    
    public HandleProperties(XmlReader2 reader) {
        // Flags start false, so an absent attribute and one explicitly set to false are stored the
        // same way.
        resetFlags();
        
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                // Case numbers follow ATTR_NAMES order, from 0 for draw:handle-mirror-vertical to
                // 10 for draw:handle-radius-range-maximum.
                switch (ATTR_NAMES.indexOf(attrName)) {
                    case 0:
                        mirrorVertical = XmlConvert.parseBoolean(value);
                        return true;
                    case 1:
                        mirrorHorizontal = XmlConvert.parseBoolean(value);
                        return true;
                    case 2:
                        switched = XmlConvert.parseBoolean(value);
                        return true;
                    case 3:
                        // Stored as the raw attribute text and written back unchanged.
                        position = value;
                        return true;
                    case 4:
                        rangeXMinimum = value;
                        return true;
                    case 5:
                        rangeXMaximum = value;
                        return true;
                    case 6:
                        rangeYMinimum = value;
                        return true;
                    case 7:
                        rangeYMaximum = value;
                        return true;
                    case 8:
                        polar = value;
                        return true;
                    case 9:
                        radiusRangeMinimum = value;
                        return true;
                    case 10:
                        radiusRangeMaximum = value;
                        return true;
                }
                return false;
            }
        });
        // No child content is kept for a handle, so the body is skipped once the attributes are
        // read.
        skipElement(reader);
    }

    public HandleProperties() {
        resetFlags();
    }

    private boolean mirrorVertical;
    private boolean mirrorHorizontal;
    private boolean switched;
    private String position;
    private String rangeXMinimum;
    private String rangeXMaximum;
    private String rangeYMinimum;
    private String rangeYMaximum;
    private String polar;
    private String radiusRangeMinimum;
    private String radiusRangeMaximum;

    /**
     * Called from both constructors before any attribute is read, so reading can only turn flags
     * on.
     */
    private void resetFlags() {
        mirrorVertical = false;
        mirrorHorizontal = false;
        switched = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // A false flag is omitted entirely, so an input that wrote false explicitly comes back
        // without the attribute.
        if (mirrorVertical) writer.writeAttributeUri("draw:handle-mirror-vertical", mirrorVertical ? "true" : "false");
        if (mirrorHorizontal) writer.writeAttributeUri("draw:handle-mirror-horizontal", mirrorHorizontal ? "true" : "false");
        if (switched) writer.writeAttributeUri("draw:handle-switched", switched ? "true" : "false");
        // Written without a null check, unlike the other string attributes.
        writer.writeAttributeUri("draw:handle-position", position);
        if (rangeXMinimum != null) writer.writeAttributeUri("draw:handle-range-x-minimum", rangeXMinimum);
        if (rangeXMaximum != null) writer.writeAttributeUri("draw:handle-range-x-maximum", rangeXMaximum);
        if (rangeYMinimum != null) writer.writeAttributeUri("draw:handle-range-y-minimum", rangeYMinimum);
        if (rangeYMaximum != null) writer.writeAttributeUri("draw:handle-range-y-maximum", rangeYMaximum);
        if (polar != null) writer.writeAttributeUri("draw:handle-polar", polar);
        if (radiusRangeMinimum != null) writer.writeAttributeUri("draw:handle-radius-range-minimum", radiusRangeMinimum);
        if (radiusRangeMaximum != null) writer.writeAttributeUri("draw:handle-radius-range-maximum", radiusRangeMaximum);
        writer.writeEndElement();
    }

    private static final NameIndex ATTR_NAMES = new NameIndex(
            new String[] {
                    "draw:handle-mirror-vertical",
                    "draw:handle-mirror-horizontal",
                    "draw:handle-switched",
                    "draw:handle-position",
                    "draw:handle-range-x-minimum",
                    "draw:handle-range-x-maximum",
                    "draw:handle-range-y-minimum",
                    "draw:handle-range-y-maximum",
                    "draw:handle-polar",
                    "draw:handle-radius-range-minimum",
                    "draw:handle-radius-range-maximum"});
}
