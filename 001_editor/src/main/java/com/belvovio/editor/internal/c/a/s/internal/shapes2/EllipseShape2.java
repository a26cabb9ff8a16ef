/*
 * Represents an SVG ellipse element with centre cx, cy and radii rx, ry. Its getters default to
 * zero user units, and its setters write each length back into the attributes as text. Each radius
 * getter falls back to the other radius attribute, so a single given radius serves both axes.
 * create converts the lengths into the ellipse's bounding rectangle. resolveItems writes the
 * outline as two half arcs in path text that PathDataParser parses.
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

public class EllipseShape2 extends SvgStyle implements ResourceResolver, ElementFactory
{
    public EllipseShape2()
    {
        elementName = "ellipse";
    }

    public final SvgLength getCx()
    {
        return SvgLength.parseOrDefault(attributes.get("cx"), SvgLength.createUserUnits(0F));
    }

    public final void setCx(SvgLength value)
    {
        // Stores the length in its string form, which getCx later parses back with parseOrDefault.
        attributes.set("cx", value.toString());
    }

    public final SvgLength getCy()
    {
        return SvgLength.parseOrDefault(attributes.get("cy"), SvgLength.createUserUnits(0F));
    }

    public final SvgLength getRx()
    {
        // rx is tried first, then ry. An element with only ry=4 therefore reports rx as 4 too, and
        // with neither attribute set the result is zero user units.
        return SvgLength.parseOrDefault(attributes.getFirst(new String[]{"rx", "ry"}),
                SvgLength.createUserUnits(0F));
    }

    public final void setRx(SvgLength value)
    {
        attributes.set("rx", value.toString());
    }

    public final SvgLength getRy()
    {
        return SvgLength.parseOrDefault(attributes.getFirst(new String[]{"ry", "rx"}),
                SvgLength.createUserUnits(0F));
    }

    public final void setRy(SvgLength value)
    {
        attributes.set("ry", value.toString());
    }

    @Override
    public final RectangleF2 create(LengthConverter lengthConverter, SizeF2 containerSize)
    {
        float cx = lengthConverter.computeLength(getCx(), "cx", this, containerSize.copySize());
        float cy = lengthConverter.computeLength(getCy(), "cy", this, containerSize.copySize());
        float rx = lengthConverter.computeLength(getRx(), "rx", this, containerSize.copySize());
        float ry = lengthConverter.computeLength(getRy(), "ry", this, containerSize.copySize());
        // A radius of zero or below on either axis yields an empty rectangle. For example, cx=50,
        // cy=30, rx=20, ry=10 gives a box at (30, 20) sized 40 by 20.
        if (rx <= 0.0F || ry <= 0.0F) {
            return new RectangleF2();
        } else {
            return new RectangleF2(cx - rx, cy - ry, rx * 2.0F, ry * 2.0F);
        }
    }

    @Override
    public final List<PathSegment> resolveItems(LengthConverter lengthConverter,
                                                SizeF2 containerSize)
    {
        TextBuilder2 tb = new TextBuilder2();
        // Starting at the centre, a relative move of minus rx reaches the leftmost point. For
        // example, centre (50, 30) with rx 20 starts at (30, 30).
        tb.appendFormat("M {0} {1} ", new Object[]{getCx().getValue(), getCy().getValue()});
        tb.appendFormat("m {0} 0 ", new Object[]{-getRx().getValue()});
        // Both arcs use rx and ry with large-arc 1 and sweep 0. The first moves 2rx right, to (70,
        // 30) in the example above, and the second moves 2rx back to (30, 30), so the pair closes
        // the whole ellipse.
        tb.appendFormat("a {0} {1} ", new Object[]{getRx().getValue(), getRy().getValue()});
        tb.appendFormat("0 1 0 {0} 0 ", new Object[]{2.0F * getRx().getValue()});
        tb.appendFormat("a {0} {1} ", new Object[]{getRx().getValue(), getRy().getValue()});
        tb.appendFormat("0 1 0 {0} 0 ", new Object[]{-2.0F * getRx().getValue()});
        // The path text is parsed into segments with the same converter that the caller supplied.
        return PathDataParser.parsePath(tb.toString(), lengthConverter);
    }
}
