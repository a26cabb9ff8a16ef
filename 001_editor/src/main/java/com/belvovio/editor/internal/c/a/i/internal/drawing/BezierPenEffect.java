package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

/**
 * Bezier pen effect class.
 */
public class BezierPenEffect extends PenEffect
{
    /**
     * All four points are final instances that the setters copy into. A null argument throws, and
     * the caller's point is never aliased. The getters return the live instances.
     */
    private final PointF pointA = new PointF();
    /**
     * Gets the point A.
     * @return Returns <see cref="PointF"/>.
     */
    public PointF getPointA()
    {
        return this.pointA;
    }

    /**
     * Sets the point A.
     */
    public void setPointA(PointF value)
    {
        value.CloneTo(this.pointA);
    }

    private final PointF pointB = new PointF();
    /**
     * Gets the point B.
     * @return Returns <see cref="PointF"/>.
     */
    public PointF getPointB()
    {
        return this.pointB;
    }

    /**
     * Sets the point B.
     */
    public void setPointB(PointF value)
    {
        value.CloneTo(this.pointB);
    }

    private final PointF pointC = new PointF();
    /**
     * Gets the point C.
     * @return Returns <see cref="PointF"/>.
     */
    public PointF getPointC()
    {
        return this.pointC;
    }

    /**
     * Sets the point C.
     */
    public void setPointC(PointF value)
    {
        value.CloneTo(this.pointC);
    }

    private final PointF pointD = new PointF();
    /**
     * Gets the point D.
     * @return Returns <see cref="PointF"/>.
     */
    public PointF getPointD()
    {
        return this.pointD;
    }

    /**
     * Sets the point D.
     */
    public void setPointD(PointF value)
    {
        value.CloneTo(this.pointD);
    }

    /**
     * Override this method to apply effect using the pen specified.
     */
    @Override
    protected void drawWithPen(RasterImage gdiGraph, Bitmap2 image, Rasterizer graphics, Pen2 pen)
    {
		// The points go to drawBezier in the order A, C, D, B, not alphabetically. A and B take
		// the first and last positions, C and D the two in the middle. Reordering the arguments
		// changes the curve drawn.
		graphics.drawBezier(
                pen,
                PointConverter.toNativePoint(this.pointA),
                PointConverter.toNativePoint(this.pointC),
                PointConverter.toNativePoint(this.pointD),
                PointConverter.toNativePoint(this.pointB));
    }

    /**
     * Determines whether the specified <see cref="object"/> is equal to the current <see cref="object"/>.
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof BezierPenEffect))
        {
            return false;
        }
        if (!super.equals(obj))
		{
			return false;
		}
        

        BezierPenEffect other = (BezierPenEffect)obj;
        // All four points must match pairwise by name. The same curve with its points relabelled
        // does not compare equal.
        return ReferenceHelper.areEqual(this.pointA, other.pointA)
               && ReferenceHelper.areEqual(this.pointB, other.pointB)
               && ReferenceHelper.areEqual(this.pointC, other.pointC)
               && ReferenceHelper.areEqual(this.pointD, other.pointD);
    }

    /**
     * Serves as a hash function for a particular type.
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode();
        // Points are hashed in the order A, B, C, D, so exchanging two different points generally
        // changes the result.
        hashCode = (hashCode * 397) ^ this.pointA.hashCode();
        hashCode = (hashCode * 397) ^ this.pointB.hashCode();
        hashCode = (hashCode * 397) ^ this.pointC.hashCode();
        hashCode = (hashCode * 397) ^ this.pointD.hashCode();
        return hashCode;
    }
}
