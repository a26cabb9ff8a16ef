/*
 * Converts graphics path nodes to and from named properties. writeProperties always writes
 * FillMode and writes the transform, brush, alternate path, pen and clip only when they are
 * non-null. readNode mirrors this by starting from an empty GraphicsPath2 and setting each
 * property only when the reader finds it, so it never returns null. The names pair up as
 * RenderTransform for the matrix, Clip for the alternate path and Hyperlink for the clip region,
 * and both directions must keep that pairing.
 */
package com.belvovio.editor.internal.pdf.converters;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ClipRegion;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;

public class PathConverter extends NodeConverter
{
    @Override
    protected String getTypeName()
    {
        return "Path";
    }

    @Override
    public boolean accepts(ApsNode node)
    {
        return node instanceof GraphicsPath2;
    }

    @Override
    protected void writeProperties(ApsNode node, NodeWriter writer)
    {
        GraphicsPath2 path = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<GraphicsPath2>cast(node, GraphicsPath2.class);
        // FillMode is passed with its enum class, and it is the one property written
        // unconditionally.
        writer.getProperties().<com.belvovio.editor.internal.c.a.pd.internal.drawing2d.FillMode>writeValue("FillMode", path.getFillMode(), com.belvovio.editor.internal.c.a.pd.internal.drawing2d.FillMode.class);

        if ((path.getMatrix() != null))
        {
            writer.getProperties().writeValue("RenderTransform", path.getMatrix());
        }

        if ((path.getBrush() != null))
        {
            writer.getProperties().writeProperty("Brush", path.getBrush());
        }

        if ((path.getAlternate() != null))
        {
            // The alternate path is stored under the name Clip, and readNode reads Clip back into
            // setAlternate.
            writer.getProperties().writeProperty("Clip", path.getAlternate());
        }

        if ((path.getPen() != null))
        {
            writer.getProperties().writeProperty("Pen", path.getPen());
        }

        if ((path.getClip() != null))
        {
            // The clip region is stored under Hyperlink, which readNode reads back into setClip.
            writer.getProperties().writeProperty("Hyperlink", path.getClip());
        }
    }

    @Override
    protected ApsNode readNode(NodeReader reader)
    {
        // The path starts in its default state, and any property missing from the input stays at
        // that default.
        GraphicsPath2 result = new GraphicsPath2();

        Matrix2 transform = null;
        Matrix2[] refTransform0 = {transform};
        boolean rentval = reader.readProperty("RenderTransform", refTransform0);
        transform = refTransform0[0];

        if (rentval)
        {
            result.setMatrix(transform);
        }

        GraphicsPath2 alternate = null;
        GraphicsPath2[] refAlternate1 = {alternate};
        rentval = reader.readProperty("Clip", refAlternate1);
        alternate = refAlternate1[0];

        if (rentval)
        {
            result.setAlternate(alternate);
        }

        ClipRegion clip = null;
        ClipRegion[] refClip2 = {clip};
        rentval = reader.readProperty("Hyperlink", refClip2);
        clip = refClip2[0];

        if (rentval)
        {
            result.setClip(clip);
        }

        Pen2 pen = null;
        Pen2[] refPen3 = {pen};
        rentval = reader.readProperty("Pen", refPen3);
        pen = refPen3[0];

        if (rentval)
        {
            result.setPen(pen);
        }

        Brush2 brush = null;
        Brush2[] refBrush4 = {brush};
        rentval = reader.readProperty("Brush", refBrush4);
        brush = refBrush4[0];

        if (rentval)
        {
            result.setBrush(brush);
        }

        int mode = 0;
        int[] refMode5 = {mode};
        // FillMode arrives as an int via the enum class, which is the type setFillMode takes.
        rentval = reader.<com.belvovio.editor.internal.c.a.pd.internal.drawing2d.FillMode>readProperty("FillMode", refMode5, com.belvovio.editor.internal.c.a.pd.internal.drawing2d.FillMode.class);
        mode = refMode5[0];

        if (rentval)
        {
            result.setFillMode(mode);
        }

        return result;
    }
}
