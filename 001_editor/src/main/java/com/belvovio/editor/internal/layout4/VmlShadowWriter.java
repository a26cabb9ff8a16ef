/*
 * Collects shadow settings keyed by integer codes, converting each value to attribute text as it
 * arrives, then writes them as one v:shadow element. Every setProperty call must come before
 * writeShadow. The element is skipped entirely when no counted property was set. Origin and the
 * two offsets are written as pairs, and the six matrix parts are joined into one comma-separated
 * matrix attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class VmlShadowWriter {
    /**
     * Counts setProperty calls, leaving out those whose value is a false Boolean. Keys that store
     * nothing are counted too, and writeShadow only checks that the count is above zero.
     */
    private int propertyCount = 0;
    private OpenXmlElementWriter writer;
    private AttributeNames converter;

    /**
     * Each attribute text stays null until its key is set. A later call with the same key
     * overwrites the earlier text.
     */
    private String shadowType = null;
    private String color = null;
    private String color2 = null;

    private String opacity = null;
    private String offset = null;
    private String offsetY = null;
    private String offset2 = null;
    private String offset2Y = null;
    private String matrixA = null;
    private String matrixB = null;
    private String matrixC = null;
    private String matrixD = null;
    private String matrixE = null;
    private String matrixF = null;
    private String origin = null;
    private String originY = null;
    private String on = null;
    private String obscured = null;

    VmlShadowWriter(OpenXmlElementWriter writer, AttributeNames converter) {
        this.writer = writer;
        this.converter = converter;
    }

    final void setProperty(int key, Object value) {
        // A false Boolean is not counted. So if the only calls set on or obscured to false, the
        // count stays at zero and writeShadow writes nothing.
        if (!(value instanceof Boolean) || ((Boolean) value)) {
            propertyCount++;
        }
        // A key not listed matches no case and stores nothing, though it has already been counted
        // above.
        switch (key) {
            case 512:
                // A value of the wrong type makes this cast throw ClassCastException. The same
                // holds for every cast below.
                shadowType = AttributeValueParser.toShadowTypeName((Integer) value);
                break;
            case 513:
                // Colors are formatted by the AttributeNames converter rather than by
                // ValueFormatter.
                color = converter.formatColor((ColorValue2) value);
                break;
            case 514:
                color2 = converter.formatColor((ColorValue2) value);
                break;
            case 516:
                opacity = ValueFormatter.formatString(value);
                break;
            case 517:
                offset = ValueFormatter.formatInt((Integer) value);
                break;
            case 518:
                offsetY = ValueFormatter.formatInt((Integer) value);
                break;
            case 519:
                offset2 = ValueFormatter.formatInt((Integer) value);
                break;
            case 520:
                offset2Y = ValueFormatter.formatInt((Integer) value);
                break;
            case 521:
                matrixA = ValueFormatter.formatString(value);
                break;
            case 522:
                matrixB = ValueFormatter.formatString(value);
                break;
            case 523:
                matrixC = ValueFormatter.formatString(value);
                break;
            case 524:
                matrixD = ValueFormatter.formatString(value);
                break;
            case 525:
                // The last two matrix parts must be Integers formatted with formatMatrix, while
                // the four before them accept any object through formatString.
                matrixE = ValueFormatter.formatMatrix((Integer) value);
                break;
            case 526:
                matrixF = ValueFormatter.formatMatrix((Integer) value);
                break;
            // This key and the other empty cases below are counted but store nothing. They can
            // make writeShadow emit an element that carries none of their data.
            case 527:
                break;
            case 528:
                origin = ValueFormatter.formatString(value);
                break;
            case 529:
                originY = ValueFormatter.formatString(value);
                break;
            case 530:
                break;
            case 531:
                break;
            case 532:
                break;
            case 534:
                break;
            case 535:
                break;
            case 536:
                break;
            case 538:
                break;
            case 539:
                break;
            case 574:
                on = ValueFormatter.formatBoolean(value, false);
                break;
            case 575:
                obscured = ValueFormatter.formatBoolean(value, false);
        }
    }

    final void writeShadow() {
        if (propertyCount <= 0) {
            return;
        }
        writer.writeStartElement("v:shadow");

        // Attributes are written in this fixed order, whatever order the properties were set in.
        writer.writeAttribute("on", on);
        writer.writeAttribute("type", shadowType);
        writer.writeAttribute("color", color);
        writer.writeAttribute("color2", color2);
        writer.writeAttribute("opacity", opacity);
        writer.writePairAttribute("origin", origin, originY);
        writer.writePairAttribute("offset", offset, offsetY);
        writer.writePairAttribute("offset2", offset2, offset2Y);
        writer.writeAttribute("matrix", buildMatrix());
        writer.writeAttribute("obscured", obscured);
        writer.writeEndElement();
    }

    /**
     * Joins the six parts with commas and keeps empty slots. With only A = 1 and D = 4 set, the
     * builder holds 1,,,4,, before going to trimEnd with a comma. When no part has text, it
     * returns null instead.
     */
    private String buildMatrix() {
        StringBuilder t = new StringBuilder();
        boolean atLeastOneNonEmptyValue = false;
        atLeastOneNonEmptyValue |= appendIfPresent(t, matrixA);
        t.append(',');
        atLeastOneNonEmptyValue |= appendIfPresent(t, matrixB);
        t.append(',');
        atLeastOneNonEmptyValue |= appendIfPresent(t, matrixC);
        t.append(',');
        atLeastOneNonEmptyValue |= appendIfPresent(t, matrixD);
        t.append(',');
        atLeastOneNonEmptyValue |= appendIfPresent(t, matrixE);
        t.append(',');
        atLeastOneNonEmptyValue |= appendIfPresent(t, matrixF);
        if (atLeastOneNonEmptyValue) {
            return StringFormatter.trimEnd(t.toString(), ',');
        }
        return null;
    }

    private static boolean appendIfPresent(StringBuilder s, String str) {
        // A part that hasText rejects adds nothing, which leaves an empty slot between the commas.
        if (StringUtils.hasText(str)) {
            MapUtil.append(s, str);
            return true;
        }
        return false;
    }
}
