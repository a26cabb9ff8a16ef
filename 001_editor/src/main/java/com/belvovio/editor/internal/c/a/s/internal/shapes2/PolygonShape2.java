/*
 * Represents an SVG polygon element whose vertices come from the points attribute, read as a flat
 * list of numbers taken in x, y pairs. resolveItems turns the pairs into a closed path made of one
 * move and a line per further pair. create derives the bounding box from that same path through
 * PathConverter.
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

public class PolygonShape2 extends SvgStyle implements ResourceResolver, ElementFactory
{
    public PolygonShape2()
    {
        elementName = "polygon";
    }

    public final String getPoints()
    {
        return attributes.get("points");
    }

    @Override
    public final List<PathSegment> resolveItems(LengthConverter lengthConverter,
                                                SizeF2 containerSize)
    {
        // An empty number list yields an empty segment list, so create then measures a path with
        // no segments.
        List<Float> floatArr = FloatListParser.parseFloats(getPoints());
        if (floatArr.size() == 0) {
            return new List<PathSegment>();
        }
        TextBuilder2 tb = new TextBuilder2();
        tb.appendFormat("M {0} {1}", new Object[]{SvgNumber.format(floatArr.get_Item(0)),
                SvgNumber.format(floatArr.get_Item(1))});
        // i indexes the y of each later pair, starting at 3 and stepping by 2, so item i-1 is that
        // pair's x. A trailing unpaired number is never read. For example, points 0 0 10 0 10 10 5
        // give lines to (10, 0) and (10, 10) and ignore the final 5.
        for (int i = 3; i < floatArr.size(); i += 2) {
            tb.appendFormat(" L {0} {1}", new Object[]{SvgNumber.format(floatArr.get_Item(i - 1)),
                    SvgNumber.format(floatArr.get_Item(i))});
        }
        // The closing z joins the last vertex back to the first. This is the only step that
        // differs from the polyline outline.
        tb.append("z");
        return PathDataParser.parsePath(tb.toString(), lengthConverter);
    }

    @Override
    public final RectangleF2 create(LengthConverter lengthConverter, SizeF2 containerSize)
    {
        return PathConverter.toPath(resolveItems(lengthConverter, containerSize.copySize())).getBounds();
    }

}
