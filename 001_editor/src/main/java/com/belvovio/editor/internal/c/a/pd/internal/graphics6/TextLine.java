package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.VisitableNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

 /**
 * Represents a line of one text style.
 */
public class TextLine extends GroupNode implements VisitableNode
{

    /** Line style brush */
    private Brush2 style;

    public Brush2 getStyle()
    {
        return style;
    }
    public void setStyle(Brush2 style)
    {
        this.style = style;
    }

    /**
     * The line style formatter.
     */
    private LineStyleFormatter metrics;

    /**
     * @return the LineStyleFormatter
     */
    public LineStyleFormatter getMetrics()
    {
        return metrics;
    }

    /**
     * @param value the LineStyleFormatter to set
     */
    public void setMetrics(LineStyleFormatter value)
    {
        metrics = value;
    }

    /**
     * Index of the line.
     */
    private int index = 0;

    /**
     * @return the index
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * @param value the index to set
     */
    public void setIndex(int value)
    {
        // No range check is made, so any int is kept.
        index = value;
    }

    /**
     * Reference to previous textline.
     */
    private TextLine previous;

    /**
     * @return the previous line
     */
    public TextLine getPrevious()
    {
        return previous;
    }

    /**
     * @param value the previous line to set
     */
    public void setPrevious(TextLine value)
    {
        // The link is not kept in step with other lines or checked for cycles. Walking back
        // through previous relies on the caller.
        previous = value;
    }

    /**
     * The paint.
     */
    private Matrix2 paint;

    /**
     * @return the Matrix2.
     */
    public Matrix2 getPaint()
    {
        return paint;
    }

    /**
     * @param value the Matrix2 to set.
     */
    public void setPaint(Matrix2 value)
    {
        paint = value;
    }

    @Override
    public void accept(ComponentVisitor visitor)
    {
        // visitGroup comes before the children and endGroup after them, so a visitor can bracket
        // the line. If a child throws, endGroup is skipped.
        visitor.visitGroup(this);
        super.accept(visitor);
        visitor.endGroup(this);
    }
}
