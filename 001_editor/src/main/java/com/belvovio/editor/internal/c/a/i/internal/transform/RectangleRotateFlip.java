/*
 * Maps a source rectangle through one rotate/flip about the fixed point (centerX, centerY), or
 * through a resize, scale or crop, and keeps the outcome in result. Callers store the input with
 * setSource, call one of the a overloads, then read getResult. Each overload replaces result
 * outright instead of building on an earlier result. The rotate/flip path hands a Clone of source
 * to a private helper that builds a new Rectangle from edge coordinates. The resize and scale
 * paths both end in scaleResult, and the crop path does not read source at all.
 */
package com.belvovio.editor.internal.c.a.i.internal.transform;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aw;
import com.belvovio.editor.internal.c.a.i.internal.core.aa;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;

/// <summary>
/// Performs rotate/flip operation on rectangle.
/// </summary>
public class RectangleRotateFlip implements aw
{
    private final int centerX;
    private final int centerY;
    /**
     * source is final, so setSource fills it in place through CloneTo instead of swapping the
     * reference, and getSource hands out this same object.
     */
    private final Rectangle source = new Rectangle();
    private Rectangle result = new Rectangle();

    public RectangleRotateFlip(int centerX, int centerY)
    {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /// <summary>
    /// Gets result rectangle
    /// </summary>
    public final Rectangle getResult()
    {
        // Returns the field itself, not a clone; the rotate/flip and scale paths assign a new
        // Rectangle, so a reference taken earlier keeps the old values.
        return result;
    }

    /// <summary>
    /// Gets a source rectangle
    /// </summary>
    public final Rectangle getSource()
    {
        return source;
    }

    /// <summary>
    /// Sets a source rectangle
    /// </summary>

    public final void setSource(Rectangle rectangle)
    {
        rectangle.CloneTo(source);

    }

    @Override
    public final void a(int type)
    {
        // Types come in pairs that share one helper (1 and 15, 2 and 12, 3 and 13, 4 and 10, 5 and
        // 11, 6 and 8, 7 and 9); 0, 14 and any other value throw ImageException. Example with
        // center (50, 50) and source (10, 20, 30, 40), whose bottom is 60: type 1 gives left 50 -
        // (60 - 50) = 40, top 50 + (10 - 50) = 10, size 40 by 30.
        switch (type)
        {
            case 1:
            case 15:
                rotate90Rectangle(source.Clone());
                break;
            case 2:
            case 12:
                rotate180Rectangle(source.Clone());
                break;
            case 3:
            case 13:
                antiTransposeRectangle(source.Clone());
                break;
            case 4:
            case 10:
                mirrorHorizontalRectangle(source.Clone());
                break;
            case 5:
            case 11:
                transposeRectangle(source.Clone());
                break;
            case 6:
            case 8:
                mirrorVerticalRectangle(source.Clone());
                break;
            case 7:
            case 9:
                rotate270Rectangle(source.Clone());
                break;
            default:
                throw new ImageException("Unsupported rotate flip operation.");
        }
    }

    @Override
    public final void a(int width, int height, int type)
    {
        // Scale factors are source size over target size, computed in double, so source width 200
        // to width 100 gives scaleX 2.0. A zero width yields an infinite or NaN factor rather than
        // an integer division error, and scaleResult's checks then decide whether to throw. type
        // is not read.
        scaleResult(width, height, ((double)source.getWidth()) / width, ((double)source.getHeight()) / height);
    }

    @Override
    public final void a(double scaleX, double scaleY, int type)
    {
        // Here the target size is derived from the source size divided by the given factor, passed
        // through bC.d then d.e. scaleResult then uses the same factors for the position.
        scaleResult(d.e(bC.d(source.getWidth() / scaleX)),
                d.e(bC.d(source.getHeight() / scaleY)), scaleX, scaleY);
    }

    @Override
    public final void a(float value, boolean flag, Color color)
    {
        throw new NotImplementedException();
    }

    @Override
    public final void a(Rectangle rectangle)
    {
        // Clips the given rectangle to a box at the origin whose width and height are bC.a(centerX
        // * 2) and bC.a(centerY * 2); source plays no part in this result.
        result = Rectangle.intersect(new Rectangle(0, 0, bC.a(centerX * 2),
                bC.a(centerY * 2)), rectangle);
    }



    private void scaleResult(int width, int height, double scaleX, double scaleY)
    {
        if (aa.b(scaleX) || aa.c(scaleX))
        {
            throw new ArithmeticException("ScaleX is not a valid number");
        }
        if (aa.b(scaleY) || aa.c(scaleY))
        {
            throw new ArithmeticException("ScaleY is not a valid number");
        }

        // Only the position is scaled here, because width and height arrive already computed by
        // the caller. Left 40 with scaleX 2.0 becomes 40 / 2.0 = 20 before bC.d and d.e.
        int left = source.getLeft();
        int top = source.getTop();

        int logicalLeft = d.e(bC.d(left/scaleX));
        int logicalTop = d.e(bC.d(top/scaleY));

        result = new Rectangle(logicalLeft, logicalTop, width, height);
    }


    private void transposeRectangle(Rectangle rectangle)
    {
        // The nested subtractions reduce to centerX + (top - centerY). With center (50, 50) and
        // rectangle (10, 20, 30, 40) the result starts at (20, 10) with size 40 by 30, swapping
        // the axes.
        result = new Rectangle(centerX + (centerX - (centerX - (rectangle.getTop() -
                centerY))), centerY + (rectangle.getLeft() - centerX), rectangle.getHeight(), rectangle.getWidth());
    }

    private void rotate90Rectangle(Rectangle rectangle)
    {
        result = new Rectangle(centerX - (rectangle.getBottom() - centerY), centerY + (rectangle.getLeft() - centerX), rectangle.getHeight(), rectangle.getWidth());
    }

    private void rotate270Rectangle(Rectangle rectangle)
    {
        result = new Rectangle(centerX - (rectangle.getBottom() - centerY), centerY + -(rectangle.getRight() - centerX), rectangle.getHeight(), rectangle.getWidth());
    }

    private void antiTransposeRectangle(Rectangle rectangle)
    {
        result = new Rectangle(centerX + (centerX - (centerX - (rectangle.getTop() - centerY))), centerY + -(rectangle.getRight() - centerX), rectangle.getHeight(), rectangle.getWidth());
    }

    private void mirrorHorizontalRectangle(Rectangle rectangle)
    {
        // Reflects across the vertical line x = centerX, so the new left is 2 * centerX - right.
        // Left 10 and width 30 about centerX 50 give right 40 and new left 60, covering 60..90.
        result = new Rectangle(centerX + (centerX - rectangle.getRight()), rectangle.getTop(), rectangle.getWidth(), rectangle.getHeight());
    }

    private void mirrorVerticalRectangle(Rectangle rectangle)
    {
        result = new Rectangle(rectangle.getLeft(), centerY + (centerY - rectangle.getBottom()), rectangle.getWidth(), rectangle.getHeight());
    }

    private void rotate180Rectangle(Rectangle rectangle)
    {
        // Applies the horizontal and vertical reflections together and keeps the size unchanged.
        result = new Rectangle(centerX + (centerX - rectangle.getRight()), centerY + (centerY - rectangle.getBottom()), rectangle.getWidth(), rectangle.getHeight());
    }
}
