/*
 * Represents an SVG polyline element, reading its vertices from the points attribute as x, y
 * pairs. It builds an open path of one move followed by a line for each further pair. create
 * converts that path with PathConverter and returns its bounds, so the box tracks the same
 * vertices the outline uses.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.svgdom.ElementFactory;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.css2.FloatListParser;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.PathDataParser;
import com.belvovio.editor.internal.css2.PathSegment;
import com.belvovio.editor.internal.render.path.PathConverter;
import com.belvovio.editor.internal.c.a.s.internal.shapes4.ResourceResolver;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class PolylineShape extends SvgStyle implements ResourceResolver, ElementFactory
{
    public PolylineShape()
    {
        elementName = "polyline";
    }

    public final String getPoints()
    {
        return this.attributes.get("points");
    }

    @Override
    public final List<PathSegment> resolveItems(LengthConverter lengthConverter,
                                                SizeF2 containerSize)
    {
        // When points parse to no numbers, an empty segment list is returned, which create then
        // measures.
        List<Float> floatArr = FloatListParser.parseFloats(this.getPoints());
        if (floatArr.size() == 0) {
            return new List<PathSegment>();
        }
        TextBuilder2 tb = new TextBuilder2();
        tb.appendFormat("M {0} {1}", new Object[]{SvgNumber.format(floatArr.get_Item(0)),
                SvgNumber.format(floatArr.get_Item(1))});
        // The loop starts at index 3, the y of the second pair, and steps by 2. For example,
        // points 1 2 3 4 5 6 give a move to (1, 2) and lines to (3, 4) and (5, 6). A lone trailing
        // number is skipped.
        for (int i = 3; i < floatArr.size(); i += 2) {
            tb.appendFormat(" L {0} {1}", new Object[]{SvgNumber.format(floatArr.get_Item(i - 1)),
                    SvgNumber.format(floatArr.get_Item(i))});
        }
        // No closing command is added, so the last point stays unjoined to the first.
        return PathDataParser.parsePath(tb.toString(), lengthConverter);
    }

    @Override
    public final RectangleF2 create(LengthConverter lengthConverter, SizeF2 containerSize)
    {
        return PathConverter.toPath(this.resolveItems(lengthConverter, containerSize.copySize())).getBounds();
    }

}
