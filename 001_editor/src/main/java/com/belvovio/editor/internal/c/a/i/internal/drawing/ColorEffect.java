package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.util.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

/// <summary>
/// Base class for all effects based on a color.
/// </summary>
public abstract class ColorEffect extends ImageEffect
{
    /**
     * The color is a final instance that setColor copies into. A null argument therefore throws,
     * and the caller's object is never aliased. getColor returns the live instance.
     */
    private final Color color = new Color();
    /**
     * Gets the color.
     */
    public Color getColor()
    {
        return this.color;
    }

    /**
     * Sets the color.
     */
    public void setColor(Color value)
    {
		value.CloneTo(this.color);
    }

    /**
     * Override this method to apply effect using the color specified.
     */
    protected abstract void drawWithColor(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer context, Color2 color);

    /**
     * Applies the effect.
     */
    @Override
    protected final void applyEffect(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer context)
    {
        // The color is converted on every application, so changes made through getColor take
        // effect the next time. Nothing is disposed for the converted value.
        drawWithColor(rasterImage, bitmap, context, ColorConverter2.convertColor(this.color));
    }

    /**
     * Determines whether the specified <see cref="T:Java.lang.Object"/> is equal to the current <see cref="T:Java.lang.Object"/>.
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof ColorEffect))
        {
            return false;
        }
        if (!super.equals(obj))
		{
			return false;
		}
        
        ColorEffect other = (ColorEffect)obj;
        return ReferenceHelper.areEqual(this.color, other.color);
    }

    /**
     * Serves as a hash function for a particular type.
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // The color field is never null, so unlike the other effects no null guard is needed.
        return super.hashCode() * 397 ^ this.color.hashCode();
    }
}
