/*
 * Represents an SVG circle element whose centre and radius come from the cx, cy and r attributes.
 * Each of these falls back to zero user units through parseOrDefault. create converts those
 * lengths through the LengthConverter into a bounding rectangle. resolveItems works differently:
 * it builds path text from the raw numeric values of the lengths and hands that text to
 * PathDataParser.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.svgdom.ElementFactory;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.PathDataParser;
import com.belvovio.editor.internal.css2.PathSegment;
import com.belvovio.editor.internal.c.a.s.internal.shapes4.ResourceResolver;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class CircleShape extends SvgStyle implements ResourceResolver, ElementFactory
{
    public CircleShape()
    {
        elementName = "circle";
    }

    public final SvgLength getCx()
    {
        return SvgLength.parseOrDefault(attributes.get("cx"), SvgLength.createUserUnits(0F));
    }

    public final SvgLength getCy()
    {
        return SvgLength.parseOrDefault(attributes.get("cy"), SvgLength.createUserUnits(0F));
    }

    public final SvgLength getR()
    {
        return SvgLength.parseOrDefault(attributes.get("r"), SvgLength.createUserUnits(0F));
    }

    @Override
    public final RectangleF2 create(LengthConverter lengthConverter, SizeF2 containerSize)
    {
        // Each length is resolved against the container size, with the attribute name and this
        // element passed along to the converter.
        float cx = lengthConverter.computeLength(getCx(), "cx", this, containerSize.copySize());
        float cy = lengthConverter.computeLength(getCy(), "cy", this, containerSize.copySize());
        float r = lengthConverter.computeLength(getR(), "xy", this, containerSize.copySize());
        // A zero or negative radius yields an empty rectangle instead of a box with negative size.
        // For example, cx=10, cy=20, r=5 gives a rectangle at (5, 15) sized 10 by 10.
        if (r <= 0.0F) {
            return new RectangleF2();
        } else {
            return new RectangleF2(cx - r, cy - r, r * 2.0F, r * 2.0F);
        }
    }

    @Override
    public final List<PathSegment> resolveItems(
            LengthConverter lengthConverter, SizeF2 containerSize)
    {
        TextBuilder2 tb = new TextBuilder2();
        // The path starts at the centre, then a relative move of minus r reaches the leftmost
        // point. For example, centre (10, 20) with r 5 starts the outline at (5, 20).
        tb.appendFormat("M {0} {1} ", new Object[]{getCx().getValue(), getCy().getValue()});
        tb.appendFormat("m {0} 0 ", new Object[]{-getR().getValue()});
        // Two half arcs with radius r on both axes, large-arc flag 1 and sweep 0, trace the
        // circle. The first goes 2r to the right and the second comes 2r back. A single arc could
        // not draw the full circle, because its start and end would be the same point.
        tb.appendFormat("a {0} {1} ", new Object[]{getR().getValue(), getR().getValue()});
        tb.appendFormat("0 1 0 {0} ", new Object[]{2.0F * getR().getValue()});
        tb.appendFormat(" 0 a {0} {1} ", new Object[]{getR().getValue(), getR().getValue()});
        tb.appendFormat("0 1 0 {0} 0 ", new Object[]{-2.0F * getR().getValue()});
        // The assembled text is turned back into segments by PathDataParser, using the same
        // converter.
        return PathDataParser.parsePath(tb.toString(), lengthConverter);
    }
}
