package com.belvovio.editor.internal.c.a.pd.internal.rtf;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;

/**
 * Defines methods to handle navigation through tree of shapes.
 */
public class ShapeVisitor
{
    /**
     * All visit methods are empty here. Subclasses override only the callbacks they need, and
     * other shapes pass silently.
     */
    private ShapeVisitor parent;

    public ShapeVisitor getParent()
    {
        return this.parent;
    }

    /**
     * The parent is stored as given, without a null check. This class never reassigns it.
     */
    public ShapeVisitor(ShapeVisitor parent)
    {
        this.parent = parent;
    }

    /**
     * Process the image
     */
    public void visitImage(FontMetrics2 fontMetrics2, Color2 color, Color2 color2, PointF2 pointF2, String text, SizeF2 sizeF2, float angle, String s)
    {
    }

    /**
     * Process a quad
     */
    public void visitQuad(PointF2 pointF2, PointF2 pointF21, PointF2 pointF22, PointF2 pointF23)
    {
    }

    /**
     * Process a text element
     */
    public void visitText(PointF2 pointF2, String text)
    {
    }

    /**
     * Process a bitmap
     */
    public void visitBitmap(SizeF2 sizeF2, PointF2 pointF2, byte[] bytes, CropRegion cropRegion, String ss)
    {
    }

    /**
     * Process the poly line
     */
    public void visitPolyline(java.util.List<PointF2> polygon)
    {
    }

    /**
     * Process the text run definition
     */
    public void visitTextRun(PointF2 pointF2, String text, SizeF2 sizeF2, boolean isBold)
    {
    }

    /**
    Process the lines of text
    */

    public void visitTextLines(PointF2 pointF2, String text, java.util.List<String> lines, int y, Rectangle2 rectangle2)
    {
    }

    /**
    Process the textbox
    */

    public void visitTextBox(PointF2 pointF2, String text, boolean isBold, Rectangle2 rectangle2)
    {
    }

    /**
    Process the arc
    */

    public void visitArc(PointF2 pointF2, SizeF2 sizeF2, float startAngle, float sweepAngle)
    {
    }

    /**
    Process the clip region
    */

    public void visitClip(RtfCanvas tempCanvas)
    {
    }

    /**
    Process the label
    */

    public void visitLabel(PointF2 pointF2, String text, int labelId)
    {
    }
}
