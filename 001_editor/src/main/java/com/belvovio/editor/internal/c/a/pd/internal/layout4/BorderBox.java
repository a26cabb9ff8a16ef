/*
 * A layout box that reports itself as a border. When drawn, it paints its content onto the given
 * device, but only if that content is a LayoutElement2. It then passes its own box so the element
 * draws within this box's bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.css2.BorderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.units.LengthContext;

public class BorderBox extends LayoutBox2
{
    public BorderBox(Position2 position, BorderStyle style, BorderSide2 side, boolean outer, boolean after,
                     LengthContext lc)
    {
        super(position, style, side, outer, after, lc);
    }

    @Override
    public void drawTo(EdgeMetrics device)
    {
        // A content object of any other type, or null content, makes the cast yield null, so
        // nothing is drawn.
        LayoutElement2 element = TypeHelper.as(getContent(), LayoutElement2.class);
        if (element != null)
        {
            element.draw(getBox(), device);
        }
    }

    @Override
    public boolean isBorder()
    {
        return true;
    }

    @Override
    public String toString()
    {
        // The text is the base description wrapped as "Border[...]", so border boxes can be told
        // apart in dumps.
        ManagedStringBuilder sb = new ManagedStringBuilder("Border[");
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }
}
