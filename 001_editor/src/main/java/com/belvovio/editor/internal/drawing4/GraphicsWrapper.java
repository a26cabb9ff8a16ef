package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

/**
*  Forwards drawing calls to a wrapped render context.
* 
*/
public class GraphicsWrapper extends ShapeRenderer2
{
    /**
     * Every call goes to this context, and dispose releases it, so the wrapper owns it.
     */
    private RenderContext2 graphics;

    /**
    * Initializes a new instance of the GraphicsWrapper class.
    * 
    * @param inner The wrapped render context.
    */
    public GraphicsWrapper(RenderContext2 inner)
    {
        // No null check. A null context makes every later call throw.
        graphics = inner;
    }

    /**
    * Releases the wrapped render context.
    * 
    */
    @Override
    public void dispose()
    {
        // This also disposes the wrapped context, so it must not be used through another reference
        // afterwards.
        graphics.dispose();
    }

    /**
    * Draws the specified image.
    * 
    * @param image The image to be rendered.
    * @param cropArea The target rectangle.
    */
    @Override
    public void drawImage(Image2 image, Rectangle2 cropArea, float positionIndex, float clippingMode, float horizontalCenter, float verticalCenter, int brightness, ClipState clip)
    {
        // The check runs before the cast so that a null image fails with the argument name.
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }

        // The image must be a RectangleWrapper, or the cast throws ClassCastException. A null clip
        // sends a null handle. cropArea is not checked and must be non-null.
        graphics.drawImageTransformedF(((RectangleWrapper) image).getInner(), cropArea.copy(), positionIndex, clippingMode, horizontalCenter, verticalCenter, brightness, (clip == null) ? null : clip.getNativeHandle());
    }

    /**
    * Draws the specified shape.
    * 
    * @param pen The pen to be used for line drawing.
    * @param path The path defining shape.
    */
    @Override
    public void drawPath(Path2 pen, GraphicsPath2 path)
    {
        if (pen == null)
        {
            throw new ArgumentNullException("pen");
        }

        // Only the pen is checked. The path goes through as given.
        graphics.drawStyled(pen.getPoints(), path);
    }

    /**
    * Fills the specified shape.
    * 
    * @param brush The brush to be used for shape fill.
    * @param path The path defining shape.
    */
    @Override
    public void fillShape(Brush2 brush, GraphicsPath2 path)
    {
        if (brush == null)
        {
            throw new ArgumentNullException("brush");
        }

        graphics.drawStyledWithMode(brush.getHandle(), path);
    }

    /**
    * Fills the specified area.
    * 
    * @param brush The brush to be used for area fill.
    * @param area The area to fill.
    */
    @Override
    public void fillBounds(Brush2 brush, RectangleF2 area)
    {
        if (brush == null)
        {
            throw new ArgumentNullException("brush");
        }

        // The context receives a copy of the area rectangle, not the caller's instance.
        graphics.fillPathWithMode(brush.getHandle(), area.copyRect());
    }

    /**
    * Gets the style.
    * 
    */
    @Override
    public ClipRegion getStyle()
    {
        return graphics.getShape();
    }

    /**
    * Sets the style.
    * 
    * @param value The style.
    */
    @Override
    public void setStyle(ClipRegion value)
    {
        // The value is passed to addShape. getStyle reads back through getShape.
        graphics.addShape(value);
    }

    /**
    * Applies the rectangle with the given mode.
    * 
    * @param rect The rectangle.
    * @param verticalAlignment The mode value.
    */
    @Override
    public void drawRect(RectangleF2 rect, int verticalAlignment)
    {
        graphics.setPathFillMode(rect.copyRect(), verticalAlignment);
    }

    /**
    * Applies the specified clipping style.
    * 
    * @param shape The clipping style.
    * @param markup The mode to be used for style application.
    */
    @Override
    public void applyStyle(ClipRegion shape, int markup)
    {
        graphics.setShapeMode(shape, markup);
    }

    /**
    * Gets the flags.
    * 
    */
    @Override
    public int getFlags()
    {
        // Flags live in the context's origin Y value, which setFlags writes.
        return graphics.getOriginY();
    }

    /**
    * Sets the flags.
    * 
    * @param value The flags.
    */
    @Override
    public void setFlags(int value)
    {
        graphics.setOriginY(value);
    }

    /**
    * Sets the opacity.
    * 
    * @param value The opacity.
    */
    @Override
    public void setOpacity(int value)
    {
        // Opacity is forwarded as the context's count value.
        graphics.setCount(value);
    }

    /**
    * Gets the color value.
    * 
    */
    @Override
    public Matrix2 getColor()
    {
        // Read through getTransform10. setColor writes through setTransform14.
        return graphics.getTransform10();
    }

    /**
    * Sets the color value.
    * 
    * @param value The color value.
    */
    @Override
    public void setColor(Matrix2 value)
    {
        graphics.setTransform14(value);
    }
}
