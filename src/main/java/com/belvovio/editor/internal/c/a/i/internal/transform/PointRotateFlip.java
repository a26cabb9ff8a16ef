/*
 * Applies the same paired rotate/flip type codes as the rectangle transformer to a single float
 * point around a fixed center. It also offers a crop offset and a static lookup of where the image
 * origin lands. rotateFlip and crop both read the stored input point and overwrite rotatedPoint,
 * so successive calls do not build on each other. Each private helper computes one mapping from
 * the point's offset to the center.
 */
package com.belvovio.editor.internal.c.a.i.internal.transform;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageTransformer;

/**
 * Rotates or flips one point about (centerX, centerY). The input is set with setPoint and the
 * outcome is read from getRotatedPoint. Until an overload that writes rotatedPoint runs, it
 * stays a default PointF.
 */
public class PointRotateFlip implements ImageTransformer
{
    private final float centerX;
    private final float centerY;
    /**
     * point is the input and is never written by the transforms, while rotatedPoint holds only the
     * latest outcome.
     */
    private PointF point = new PointF();
    private PointF rotatedPoint = new PointF();

    public PointRotateFlip(float centerX, float centerY)
    {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public final PointF getPoint()
    {
        return point.Clone();
    }

    public final void setPoint( PointF value)
    {
        point = value.Clone();
    }

    public final PointF getRotatedPoint()
    {
        return rotatedPoint.Clone();
    }

    /**
     * Returns where the source origin lands for a rotate/flip type. For types that swap axes, the
     * x coordinate comes from height: width 100, height 50 and type 1 give (50, 0). Types 0 and 14
     * return (0, 0) here, yet rotateFlip(int) rejects them. Any type outside 0..15 throws
     * ArgumentException.
     */
    public static Point flipOrigin(int width, int height, int type)
    {
        switch (type)
        {
            case 3:
            case 13:
                return new Point(0, width);

            case 7:
            case 9:
                return new Point(height, width);

            case 0:
            case 5:
            case 11:
            case 14:
                return new Point(0, 0);

            case 6:
            case 8:
                return new Point(0, height);

            case 2:
            case 12:
                return new Point(width, height);

            case 4:
            case 10:
                return new Point(width, 0);

            case 1:
            case 15:
                return new Point(height, 0);

            default:
                throw new ArgumentException("Unknown RotateFlip Type");
        }
    }

    @Override
    public final void rotateFlip(int type)
    {
        // Types pair up as in flipOrigin, but here 0, 14 and any other value throw ImageException.
        // Example with center (50, 50): type 1 maps (60, 50) to (50 - 0, 50 + 10) = (50, 60).
        switch (type)
        {
            case 1:
            case 15:
                rotate90(getPoint());
                return;
            case 2:
            case 12:
                rotate180(getPoint());
                return;
            case 3:
            case 13:
                antiTranspose(getPoint());
                return;
            case 4:
            case 10:
                mirrorHorizontal(getPoint());
                return;
            case 5:
            case 11:
                transpose(getPoint());
                return;
            case 6:
            case 8:
                mirrorVertical(getPoint());
                return;
            case 7:
            case 9:
                rotate270(getPoint());
                return;
            default:
                throw new ImageException("Unsupported rotate flip operation.");
        }
    }

    /**
     * resize, scale and rotate have empty bodies, so they leave rotatedPoint holding whatever the
     * last rotateFlip or crop wrote.
     */
    @Override
    public final void resize(int width, int height, int type)
    {
    }

    @Override
    public final void scale(double scaleX, double scaleY, int type)
    {
    }

    @Override
    public final void rotate(float value, boolean flag, Color color)
    {
    }

    @Override
    public final void crop(Rectangle rectangle)
    {
        // Shifts the input point into the crop's coordinate space, so point (30, 40) with a crop
        // at left 10, top 15 gives (20, 25). It reads point rather than rotatedPoint, so it does
        // not stack on an earlier rotateFlip.
        rotatedPoint = new PointF(getPoint().getX() - rectangle.getLeft(), getPoint().getY() - rectangle.getTop());
    }

    private void transpose(PointF p)
    {
        // Java evaluates centerX - centerX - (...) left to right as 0 - (...), so x becomes
        // centerX + (y - centerY). With center (50, 50) the point (10, 20) becomes (20, 10).
        rotatedPoint = new PointF(centerX - (centerX - centerX - (p.getY() - centerY)), centerY + (p.getX() - centerX));
    }

    private void rotate90(PointF p)
    {
        rotatedPoint = new PointF(centerX - (p.getY() - centerY), centerY + (p.getX() - centerX));
    }

    private void rotate270(PointF p)
    {
        // The y term reduces the same way to centerY - (x - centerX), so with center (50, 50) the
        // point (60, 50) becomes (50, 40).
        rotatedPoint = new PointF(centerX - (p.getY() - centerY), centerY + (centerY - centerY - (p.getX() - centerX)));
    }

    private void antiTranspose(PointF p)
    {
        // Reduces to (centerX + (y - centerY), centerY - (x - centerX)), so with center (50, 50)
        // the point (10, 20) becomes (20, 90).
        rotatedPoint = new PointF(centerX - (centerX - centerX - (p.getY() - centerY)), centerY + (centerY - centerY - (p.getX() - centerX)));
    }

    private void mirrorHorizontal(PointF p)
    {
        // Reflects x about centerX and keeps y, so with centerX 50 an x of 10 becomes 90.
        rotatedPoint = new PointF(centerX + (centerX - p.getX()), p.getY());
    }

    private void mirrorVertical(PointF p)
    {
        rotatedPoint = new PointF(p.getX(), centerY + (centerY - p.getY()));
    }

    private void rotate180(PointF p)
    {
        rotatedPoint = new PointF(centerX + (centerX - p.getX()), centerY + (centerY - p.getY()));
    }
}
