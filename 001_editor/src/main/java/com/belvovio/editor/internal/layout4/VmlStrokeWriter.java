/*
 * Collects VML stroke properties by numeric id as formatted attribute strings and writes them in
 * two places. writeStrokeBasics puts stroked, strokecolor, strokeweight and insetpen on the
 * element the writer has open. writeStroke puts the rest in a v:stroke element. A counter of
 * properties that only v:stroke can carry decides whether writeStroke emits anything, so
 * applyProperty and setJoinStyle must run before it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class VmlStrokeWriter
{
    private OpenXmlElementWriter writer;
    private AttributeNames context;

    /**
     * Number of applied properties that need the v:stroke element; writeStroke emits nothing while
     * it is zero or below.
     */
    private int pendingCount = 0;
    private byte[] imageBytes;

    private String elementId = null;
    private String strokeColor = null;
    private String opacity = null;
    private String secondaryColor = null;
    private String fillType = null;
    private String title = null;
    private String strokeWeight = null;
    private String lineStyle = null;
    private String dashStyle = null;
    private String startArrow = null;
    private String endArrow = null;
    private String startArrowWidth = null;
    private String startArrowLength = null;
    private String endArrowWidth = null;
    private String endArrowLength = null;
    private String joinStyle = null;
    private String endCap = null;
    private String insetPen = null;
    private String stroked = null;

    VmlStrokeWriter(OpenXmlElementWriter writer, AttributeNames names)
    {
        this.writer = writer;
        this.context = names;
    }

    /**
     * Each call first counts the property. The count is then undone for ignored ids and for ids
     * that end with break, which writeStrokeBasics writes. Ids that store a value and return keep
     * the count, as do unlisted ids, which hit default. For example, 448 then 462 leaves the count
     * at 1, so v:stroke is written with dashstyle.
     */
    final void applyProperty(int id, Object value)
    {
        pendingCount++;

        switch (id)
        {
            case 448: strokeColor = context.formatColor((com.belvovio.editor.internal.support.internal.ColorValue2)value); break;
            case 449: opacity = ValueFormatter.formatFraction(value); return;
            case 450: secondaryColor = context.formatColor((com.belvovio.editor.internal.support.internal.ColorValue2)value); return;

            case 451:
            case 473:
            case 474:
            case 475:
            case 481:
                // These attributes are ignored.
                pendingCount--;
                return;

            case 452: fillType = AttributeValueParser.formatFillType((Integer)value); return;
            case 454: title = (String)value; return;

            case 455:
            case 457:
            case 458:
            case 510:
            case 4121:
                pendingCount--;
                return;

            case 456:
            case 509:
                pendingCount--;
                return;

            case 459:
                // A weight of zero or below is not stored but still breaks out, so it never raises
                // the count.
                if (((Integer)value).intValue() > 0)
                   strokeWeight = ValueFormatter.formatLength((Integer)value);
                break;

            case 460:
            case 511:
                pendingCount--;
                return;

            case 461: lineStyle = AttributeValueParser.formatLineStyle((Integer)value); return;
            case 462: dashStyle = AttributeValueParser.formatDashStyle((Integer)value); return;

            case 463:
                pendingCount--;
                return;

            case 464: startArrow = AttributeValueParser.formatArrowType((Integer)value); return;
            case 465: endArrow = AttributeValueParser.formatArrowType((Integer)value); return;
            case 466: startArrowWidth = AttributeValueParser.formatArrowWidth((Integer)value); return;
            case 467: startArrowLength = AttributeValueParser.formatArrowLength((Integer)value); return;
            case 468: endArrowWidth = AttributeValueParser.formatArrowWidth((Integer)value); return;
            case 469: endArrowLength = AttributeValueParser.formatArrowLength((Integer)value); return;
            case 470: joinStyle = AttributeValueParser.formatJoinStyle((Integer)value); return;
            case 471: endCap = AttributeValueParser.formatEndCap((Integer)value); return;

            case 477:
            case 478:
            case 479:
            case 482:
                pendingCount--;
                return;

            case 503:
                pendingCount--;
                return;

            case 504:
            case 506:
                pendingCount--;
                return;

            case 505:
                insetPen = ValueFormatter.formatBoolean(value);
                break;

            case 507:
                pendingCount--;
                return;

            case 508:
                stroked = ValueFormatter.formatBoolean(value);
                break;

            // only meant for this element
            case 4111:
                // The bytes are only kept for getImageBytes, yet they leave the count raised, so
                // they alone make writeStroke emit the element.
                imageBytes = (byte[]) value;
                return;

            default:
                return;
        }

        // Attributes written by writeStrokeBasics don't need the v:stroke element.
        pendingCount--;
    }

    /**
     * The four attributes written here come from ids that break out of applyProperty, so they
     * never require the v:stroke element.
     */
    final void writeStrokeBasics()
    {
        writer.writeAttribute("stroked", stroked);
        writer.writeAttribute("strokecolor", strokeColor);
        writer.writeAttribute("strokeweight", strokeWeight);
        writer.writeAttribute("insetpen", insetPen);
    }

    final void writeStroke()
    {
        // Zero means every applied property was ignored or is covered by writeStrokeBasics.
        if (pendingCount <= 0)
            return;

        // Generate the v:stroke element.
        writer.writeStartElement("v:stroke");

        // Write all the attributes for the v:stroke element.
        writer.writeAttribute(context.getRelationshipIdAttribute(), elementId); // r:id
        // Unlike the other attributes, o:title goes through writeAttributeAlways whenever a title
        // is set or the element id has text, e.g. a null title with id "rId5".
        if (title != null || StringUtils.hasText(elementId))
           writer.writeAttributeAlways("o:title", title);

        writer.writeAttribute("joinstyle", joinStyle);
        writer.writeAttribute("dashstyle", dashStyle);
        writer.writeAttribute("linestyle", lineStyle);

        // Write the endcap attribute.
        writer.writeAttribute("endcap", endCap);

        // Write additional attributes.
        writer.writeAttribute("startarrow", startArrow);
        writer.writeAttribute("startarrowwidth", startArrowWidth);
        writer.writeAttribute("startarrowlength", startArrowLength);
        writer.writeAttribute("endarrow", endArrow);
        writer.writeAttribute("endarrowwidth", endArrowWidth);
        writer.writeAttribute("endarrowlength", endArrowLength);

        writer.writeAttribute("opacity", opacity);
        writer.writeAttribute("color2", secondaryColor);
        writer.writeAttribute("filltype", fillType);

        writer.writeEndElement();
    }

    /**
     * Returns the bytes applied with id 4111, or null if none were.
     */
    final byte[] getImageBytes() { return imageBytes; }

    /**
     * The id becomes the relationship-id attribute and turns on o:title in writeStroke, but it
     * does not change the count.
     */
    final void setElementId(String value) { elementId = value; }

    final String getJoinStyle() { return joinStyle; }
    /**
     * Setting the style again, or after id 470 already stored one, does not count twice, and
     * clearing it never lowers the count.
     */
    final void setJoinStyle(String value)
    {
        // A join style set for the first time needs the v:stroke element to be written.
        if (!StringUtils.hasText(joinStyle) && StringUtils.hasText(value))
            pendingCount++;

        joinStyle = value;
    }
}
