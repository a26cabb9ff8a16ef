/*
 * Represents an SVG line element from (x1, y1) to (x2, y2), reading each coordinate as a length
 * that defaults to zero user units. resolveItems converts the four lengths and scales them by the
 * inverse DPI factor. It then formats them with SvgNumber and parses a path of one move followed
 * by one line. create reuses that path, turning it into a drawable path with PathConverter and
 * taking its bounds. As a result, the bounding box follows the same scaled geometry as the
 * outline.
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
import com.belvovio.editor.internal.render.path.PathConverter;
import com.belvovio.editor.internal.c.a.s.internal.shapes4.ResourceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LineShape extends SvgStyle implements ResourceResolver, ElementFactory
{
    public LineShape()
    {
        elementName = "line";
    }

    public final SvgLength getX1()
    {
        return SvgLength.parseOrDefault(attributes.get("x1"), SvgLength.createUserUnits(0F));
    }

    public final SvgLength getY1()
    {
        return SvgLength.parseOrDefault(attributes.get("y1"), SvgLength.createUserUnits(0F));
    }

    public final SvgLength getX2()
    {
        return SvgLength.parseOrDefault(attributes.get("x2"), SvgLength.createUserUnits(0F));
    }

    public final SvgLength getY2()
    {
        return SvgLength.parseOrDefault(attributes.get("y2"), SvgLength.createUserUnits(0F));
    }

    @Override
    public final RectangleF2 create(LengthConverter lengthConverter, SizeF2 containerSize)
    {
        // The box comes from the resolved path, not from the raw endpoints, so it already includes
        // the inverse DPI scaling. A line from (0, 0) to (10, 5) gives bounds 10 by 5 times that
        // factor.
        return PathConverter.toPath(resolveItems(lengthConverter, containerSize.copySize())).getBounds();
    }

    @Override
    public final List<PathSegment> resolveItems(LengthConverter lengthConverter,
                                                SizeF2 containerSize)
    {
        // Each coordinate is converted under its own attribute name, then multiplied by the static
        // inverse DPI scale before it is written into the path text.
        float x1 = lengthConverter.computeLength(getX1(), "x1", this, containerSize.copySize()) * LengthConverter
                .getInverseDpiScale();
        float y1 = lengthConverter.computeLength(getY1(), "y1", this, containerSize.copySize()) * LengthConverter
                .getInverseDpiScale();
        float x2 = lengthConverter.computeLength(getX2(), "x2", this, containerSize.copySize()) * LengthConverter
                .getInverseDpiScale();
        float y2 = lengthConverter.computeLength(getY2(), "y2", this, containerSize.copySize()) * LengthConverter
                .getInverseDpiScale();
        // The template builds an absolute move to the first endpoint and an absolute line to the
        // second, in the form M x1 y1 L x2 y2. Each number is written by SvgNumber.format.
        return PathDataParser.parsePath(StringHelper
                                                .format("M {0} {1} L {2} {3}", new Object[]{SvgNumber.format(x1),
                                                    SvgNumber.format(y1), SvgNumber.format(x2),
                                                    SvgNumber.format(y2)}),
                                        lengthConverter);
    }
}
