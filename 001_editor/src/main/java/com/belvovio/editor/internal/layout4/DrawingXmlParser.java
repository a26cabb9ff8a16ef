/*
 * Reads DrawingML offset, extent and lock elements from an OoxmlReader by looking up each
 * attribute's local name in one shared keyword table and switching on its position. Offset and
 * extent values are read as points, converted to int and packed in pairs into one long. Lock flags
 * go into a ShapeProperties4 as booleans under fixed property ids. Each method warns the same way
 * on any name it does not handle and keeps reading.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class DrawingXmlParser {

    /**
     * Returns x and y packed as (left, top); an absent attribute stays 0, so an element with only
     * y yields left 0.
     */
    static long readOffset(OoxmlReader reader, ComplianceSettings settings) {
        int left = 0;
        int top = 0;
        while (reader.moveToNextAttribute()) {
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
            case 0:
                left = MapUtil.toInt(reader.readPoints(settings));
                break;

            case 1:
                top = MapUtil.toInt(reader.readPoints(settings));
                break;

            // Names that are valid elsewhere in the table, such as cx, land here too and only
            // warn.
            default:
                reader.emitWarning(16777216, 2, StringFormatter.format("Tag or attribute with name '{0}' is unexpected.", reader.getLocalName()));
            }
        }
        return MapUtil.pack(left, top);
    }

    /**
     * Same pattern as readOffset but for cx and cy, packed as (width, height); x or y here are
     * reported as unexpected.
     */
    static long readExtent(OoxmlReader reader, ComplianceSettings settings) {
        int width = 0;
        int height = 0;
        while (reader.moveToNextAttribute()) {
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
            case 2:
                width = MapUtil.toInt(reader.readPoints(settings));
                break;

            case 3:
                height = MapUtil.toInt(reader.readPoints(settings));
                break;

            default:
                reader.emitWarning(16777216, 2, StringFormatter.format("Tag or attribute with name '{0}' is unexpected.", reader.getLocalName()));
            }
        }

        return (MapUtil.pack(width, height));
    }

    /**
     * Reads the boolean lock attributes first, then returns to the element and walks its children.
     */
    static void readLocks(OoxmlReader reader, ShapeProperties4 properties) {
        while (reader.moveToNextAttribute()) {
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
            case 8:
                properties.setProperty(126, reader.readBoolean());
                break;

            case 9:
                properties.setProperty(4140, reader.readBoolean());
                break;

            case 10:
                properties.setProperty(120, reader.readBoolean());
                break;

            case 11:
                properties.setProperty(4142, reader.readBoolean());
                break;

            case 12:
                properties.setProperty(828, reader.readBoolean());
                break;

            case 13:
                properties.setProperty(123, reader.readBoolean());
                break;

            case 14:
                properties.setProperty(124, reader.readBoolean());
                break;

            case 15:
                properties.setProperty(127, reader.readBoolean());
                break;

            case 16:
                properties.setProperty(121, reader.readBoolean());
                break;

            case 17:
                properties.setProperty(4141, reader.readBoolean());
                break;

            case 18:
                properties.setProperty(119, reader.readBoolean());
                break;

            case 19:
                properties.setProperty(122, reader.readBoolean());
                break;

            // Attribute a is accepted without setting a property or warning.
            case 20:
                break;

            default:
                reader.emitWarning(16777216, 2, StringFormatter.format("Tag or attribute with name '{0}' is unexpected.", reader.getLocalName()));
            }
        }
        // Puts the reader back on the element after the attribute loop so its children can be
        // traversed.
        reader.moveToElement();
        // ln is captured once, so the loop runs while the reader is still within the element of
        // that name; children other than extLst are skipped with skipElement.
        for (String ln = reader.getLocalName(); reader.isElement(ln);) {
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
            case 21:
                break;

            default:
                reader.getLocalName();
                reader.skipElement();
                break;
            }
        }
    }
    /**
     * Positions in this table are the case labels used above: x is 0, cx is 2, noAdjustHandles is
     * 8, a is 20 and extLst is 21.
     */
    private static final KeywordTable ATTRIBUTE_NAMES;
    static {
        ATTRIBUTE_NAMES = new KeywordTable("x", "y", "cx", "cy", "l", "t", "r", "b", "noAdjustHandles", "noChangeArrowheads", "noChangeAspect", "noDrilldown", "noChangeShapeType", "noCrop", "noEditPoints", "noGrp", "noMove", "noResize", "noRot", "noSelect", "a", "extLst");
    }
}
