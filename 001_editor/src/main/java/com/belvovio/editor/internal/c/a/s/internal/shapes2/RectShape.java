/*
 * Represents an SVG rect element whose position, size and optional corner radii are held as string
 * attributes; x and y are also registered with defaults of 0. create turns x, y, width and height
 * into a rectangle through the LengthConverter. resolveItems builds on that rectangle: it scales
 * the box by the inverse DPI factor and drops any box without area. It then writes either a plain
 * four-sided path or one with elliptical corner arcs, and parses it with PathDataParser.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.svgdom.ElementFactory;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.PathDataParser;
import com.belvovio.editor.internal.css2.PathSegment;
import com.belvovio.editor.internal.c.a.s.internal.shapes4.ResourceResolver;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RectShape extends SvgStyle implements ResourceResolver, ElementFactory
{
    public RectShape()
    {
        elementName = "rect";
        defaults.addItem("x", "0");
        defaults.addItem("y", "0");
    }


    public final SvgLength getX()
    {
        return SvgLength.parseOrDefault(attributes.get("x"), SvgLength.createUserUnits(0F));
    }

    public final void setX(SvgLength value)
    {
        attributes.set("x", value.toString());
    }

    public final SvgLength getY()
    {
        return SvgLength.parseOrDefault(attributes.get("y"), SvgLength.createUserUnits(0F));
    }

    public final void setY(SvgLength value)
    {
        attributes.set("y", value.toString());
    }


    public final SvgLength getRx()
    {
        // rx is tried before ry, so giving only one radius rounds every corner equally on both
        // axes.
        return SvgLength.parseOrDefault(attributes.getFirst(new String[]{"rx", "ry"}),
                SvgLength.createUserUnits(0F));
    }

    public final SvgLength getRy()
    {
        return SvgLength.parseOrDefault(attributes.getFirst(new String[]{"ry", "rx"}),
                SvgLength.createUserUnits(0F));
    }

    public final SvgLength getWidth()
    {
        return SvgLength.parseOrDefault(attributes.get("width"), SvgLength.createUserUnits(0F));
    }

    public final void setWidth(SvgLength value)
    {
        attributes.set("width", value.toString());
    }

    public final SvgLength getHeight()
    {
        return SvgLength.parseOrDefault(attributes.get("height"), SvgLength.createUserUnits(0F));
    }

    public final void setHeight(SvgLength value)
    {
        attributes.set("height", value.toString());
    }

    @Override
    public final RectangleF2 create(LengthConverter lengthConverter, SizeF2 containerSize)
    {
        float x = lengthConverter.computeLength(getX(), "x", this, containerSize.copySize());
        float y = lengthConverter.computeLength(getY(), "y", this, containerSize.copySize());

        float width = lengthConverter.computeLength(getWidth(), "width", this, containerSize.copySize());
        float height = lengthConverter.computeLength(getHeight(), "height", this, containerSize.copySize());
        // Width and height are not checked here, so zero or negative sizes pass through unchanged.
        // resolveItems is where boxes without area are rejected.
        return new RectangleF2(x, y, width, height);
    }

    @Override
    public final List<PathSegment> resolveItems(LengthConverter lengthConverter,
                                                SizeF2 containerSize)
    {
        // The box is taken from create, so the outline and the bounds share a single conversion of
        // x, y, width and height.
        RectangleF2 r = create(lengthConverter, containerSize.copySize()).copyRect();
        float x = r.getX() * LengthConverter.getInverseDpiScale();
        float y = r.getY() * LengthConverter.getInverseDpiScale();
        float width = r.getWidth() * LengthConverter.getInverseDpiScale();
        float height = r.getHeight() * LengthConverter.getInverseDpiScale();
        // A box with no area yields no segments, for example width 0 with height 10.
        if (width <= 0.0F || height <= 0.0F) {
            return new List<PathSegment>();
        } else {
            String s = "";
            // The test uses the raw radius values, before conversion. If either radius is below
            // 0.001 in absolute size, the corners are square and the path is a move followed by
            // relative h, v, h and a close. For example, x=0, y=0, width 10, height 5 traces (10,
            // 0), (10, 5), (0, 5) and returns to the start.
            if (MathHelper.abs(getRx().getValue()) < 0.001F ||
                    MathHelper.abs(getRy().getValue()) < 0.001F) {
                s = StringHelper.format("M {0} {1} h {2} v {3} h -{2} z",
                        new Object[]{SvgNumber.format(x), SvgNumber.format(y), SvgNumber.format(width),
                                SvgNumber.format(height)});
            } else {
                // The converted radii are scaled like the box, then each is capped at half of its
                // matching side so that opposite corners never overlap. For example, width 10 with
                // rx 8 caps rx at 5.
                float r4 = lengthConverter.computeLength(getRx(), "rx", this, containerSize.copySize()) * LengthConverter
                        .getInverseDpiScale();
                float r5 = lengthConverter.computeLength(getRy(), "ry", this, containerSize.copySize()) * LengthConverter
                        .getInverseDpiScale();
                if (r4 > width / 2.0F) {
                    r4 = width / 2.0F;
                }

                if (r5 > height / 2.0F) {
                    r5 = height / 2.0F;
                }

                // The path starts just right of the top-left corner. It alternates straight edges
                // and quarter arcs with sweep flag 1 through the top-right, bottom-right,
                // bottom-left and top-left corners, then closes.
                TextBuilder2 tb = new TextBuilder2();
                tb.appendFormat("M {0} {1}", new Object[]{x + r4, y});
                tb.appendFormat("H {0}", new Object[]{x + width - r4});
                tb.appendFormat("A {0} {1} 0 0 1 {2} {3}", r4, r5, x + width, y + r5);
                tb.appendFormat("V {0}", new Object[]{y + height - r5});
                tb.appendFormat("A {0} {1} 0 0 1 {2} {3}", r4, r5, x + width - r4, y + height);
                tb.appendFormat("H {0}", new Object[]{x + r4});
                tb.appendFormat("A {0} {1} 0 0 1 {2} {3}", r4, r5, x, y + height - r5);
                tb.appendFormat("V {0}", new Object[]{y + r5});
                tb.appendFormat("A {0} {1} 0 0 1 {2} {3}", r4, r5, x + r4, y);
                tb.appendFormat("Z", new Object[0]);
                // Every comma in the text becomes a dot, so a number written with a comma decimal
                // separator reaches the parser with a decimal point. The format strings here add
                // no commas of their own.
                tb.replace(',', '.');
                s = tb.toString();
            }

            // Both branches finish here, so the square and the rounded outlines are parsed with
            // the same converter.
            return PathDataParser.parsePath(s, lengthConverter);
        }
    }

}
