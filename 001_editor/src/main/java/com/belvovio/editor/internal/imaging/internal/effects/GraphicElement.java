/*
 * Draws the target raster image onto the supplied graphics context as an effect step, placing it
 * by destBounds and passing clipBounds and mode to the drawing call. Without a pen the float
 * rectangles go through as they are. With a pen every coordinate is first rounded to an integer
 * and the pen's processor is passed as well. The image made from target exists only for the
 * duration of one applyEffect call.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ImageUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/*
 * Represents a graphic element activity.
 */
public class GraphicElement extends BaseEffect
{
    /**
     * Final and never replaced: the setters pass each value's CloneTo into these instances, so the
     * getters always return the same objects.
     */
    private final RectangleF2 clipBounds = new RectangleF2();
    private final RectangleF2 destBounds = new RectangleF2();

    /**
     * Gets or sets the pen.
     *
     * @return The pen.
     */
    private ImageAttributes2 pen;

    public ImageAttributes2 getPen()
    {
        return pen;
    }

    public void setPen(ImageAttributes2 value)
    {
        pen = value;
    }

    /**
     * Gets or sets the mode.
     *
     * @return The mode.
     */
    private int mode;

    public int getMode()
    {
        return mode;
    }

    public void setMode(int value)
    {
        mode = value;
    }

    /**
     * Gets or sets the bounds of overlay.
     *
     * @return The bounds of overlay.
     */
    public RectangleF2 getClipBounds()
    {
        return clipBounds;
    }

    public void setClipBounds(RectangleF2 value)
    {
        value.CloneTo(clipBounds);
    }

    /**
     * Gets or sets the bounds of source.
     *
     * @return The bounds of source.
     */
    public RectangleF2 getDestBounds()
    {
        return destBounds;
    }

    public void setDestBounds(RectangleF2 value)
    {
        value.CloneTo(destBounds);
    }

    /**
     * Gets or sets the target.
     *
     * @return The target.
     */
    private RasterImage2 target;

    public RasterImage2 getTarget()
    {
        return target;
    }

    public void setTarget(RasterImage2 value)
    {
        target = value;
    }

    @Override
    protected void applyEffect(RasterImage4 image, Bitmap2 bitmap, GraphicsContext2 context)
    {
        // Disposed in the finally block, even when drawing throws.
        Image2 img = ImageUtils.drawImage(target);
        try
        {
            if (pen == null)
            {
                // Without a pen, the float overload of drawImage is used.
                context.drawImage(img, destBounds, clipBounds, mode);
            }
            else
            {
                // Adding 0.5 before the cast gives round-to-nearest for non-negative values if the
                // cast truncates: a left of 10.6 becomes 11.1 and then 11.
                int x = TypeHelper.castToInt32(destBounds.getLeft() + 0.5, 14);
                int y = TypeHelper.castToInt32(destBounds.getTop() + 0.5, 14);
                int w = TypeHelper.castToInt32(destBounds.getWidth() + 0.5, 14);
                int h = TypeHelper.castToInt32(destBounds.getHeight() + 0.5, 14);

                context.drawImage(
                    img,
                    new Rectangle2(x, y, w, h),
                    TypeHelper.castToInt32(clipBounds.getLeft() + 0.5, 14),
                    TypeHelper.castToInt32(clipBounds.getTop() + 0.5, 14),
                    TypeHelper.castToInt32(clipBounds.getWidth() + 0.5, 14),
                    TypeHelper.castToInt32(clipBounds.getHeight() + 0.5, 14),
                    mode,
                    pen.processor);
            }
        }
        finally
        {
            img.dispose();
        }
    }
}
