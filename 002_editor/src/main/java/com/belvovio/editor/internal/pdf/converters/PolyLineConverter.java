/*
 * Writes a polyline's colour as LineColor, followed by one Point property per vertex, and rebuilds
 * a PolyLine by reading the colour and then every Point item.
 */
package com.belvovio.editor.internal.pdf.converters;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PolyLine;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeItem;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeItemWrapper;

public class PolyLineConverter extends NodeConverter
{
    @Override
    protected String getTypeName()
    {
        return "PolyLine";
    }

    @Override
    public boolean accepts(ApsNode node)
    {
        return node instanceof PolyLine;
    }

    @Override
    protected void writeProperties(ApsNode node, NodeWriter writer)
    {
        PolyLine line = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<PolyLine>cast(node, PolyLine.class);
        writer.getProperties().writeProperty("LineColor", line.getLineColor());

        for (PointF2 pt : line.getPoints())
        {
            writer.getProperties().writeProperty("Point", pt.toPointF());
        }
    }

    @Override
    protected ApsNode readNode(NodeReader reader)
    {
        DrColor lineColor = null;
        List2<PointF2> points = new List2<PointF2>();
        DrColor[] refLineColor0 = {lineColor};
        // LineColor is required; without it no points are read and readNode returns null.
        boolean rentval = reader.readProperty("LineColor", refLineColor0);
        lineColor = refLineColor0[0];

        if (rentval)
        {
            // Each Point item is wrapped in a NodeItemWrapper for the length of its readPoint call
            // and disposed in finally, even if reading throws.
            for (NodeItem item : reader.readItems("Point"))
            {
                Disposable wrapper = new NodeItemWrapper(item);
                try
                {
                    PointF2 pt = new PointF2();
                    PointF2[] refPt1 = {pt};
                    rentval = reader.readPoint(refPt1);
                    refPt1[0].copyTo(pt);

                    // A point that fails to read is skipped rather than failing the whole line, so
                    // three stored points with one unreadable give a two-point PolyLine.
                    if (rentval)
                    {
                        points.addItem(pt.toPointF());
                    }
                }
                finally
                {
                    if (wrapper != null)
                    {
                        wrapper.dispose();
                    }
                }
            }

            // With no Point items the line is still built, with an empty point array, and points
            // appear in the order readItems yields them.
            return new PolyLine((PointF2[]) points.toArray(new PointF2[0]), lineColor);
        }
        else
        {
            return null;
        }
    }
}
