package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Defaults: white background, zero offsets and resolution, visible, smoothing on, and no filters.
 */
public  class RenderSettings
{
    /**
     * The field is final. setBackground copies into this instance with CloneTo instead of
     * replacing the reference, so getBackground always returns the same object.
     */
    private Color background = Color.getWhite();
    private Object tag;
    private int offsetX;
    private int offsetY;
    private boolean visible;
    private boolean smoothing;
    private String[] filters;
    public RenderSettings()
    {
        this.offsetX = 0;
        this.offsetY = 0;
        this.visible = true;
        this.smoothing = true;
        this.filters = new String[0];
        // _resolution is declared further down. Java allows assigning it here regardless of
        // declaration order.
        this._resolution = 0;
    }

	/**
     * Resolution for rasterization.
     *  
     */
       public final int getResolution()
    {
        return this._resolution;
    }

       public final void setResolution(int value)
    {
        this._resolution = value;
    }
       private int _resolution;

    public final String[] getFilters()
    {
        return filters;
    }

    public final void setFilters(String[] value)
    {
        // The caller's array is stored by reference, not copied. Null is accepted.
        filters = value;
    }

    /**
     * Gets the X offset of the knot point.
     *  
     */
    public final int getOffsetX()
    {
        return this.offsetX;
    }

    public final void setOffsetX(int value)
    {
        this.offsetX = value;
    }

    /**
     * Gets the Y offset of the knot point.
     *  
     */
    public final int getOffsetY()
    {
        return this.offsetY;
    }

    public final void setOffsetY(int value)
    {
        this.offsetY = value;
    }

    /**
     * Gets the background color of the output image.
     *  
     */
    public final Color getBackground()
    {
        return this.background;
    }

    public final void setBackground(Color value)
    {
        // A null value throws NullPointerException here.
        this.background = value.Clone();
    }

    /**
     * Gets the tag associated with the resulting image.
     *  
     */
    public final Object getTag()
    {
        return this.tag;
    }

    public final void setTag(Object value)
    {
        this.tag = value;
    }

    /**
     * Controls the rendering of the general graphic element into the resulting raster image output.
     *  
     */
    public final boolean isVisible()
    {
        return this.visible;
    }

    public final void setVisible(boolean value)
    {
        this.visible = value;
    }

    /**
     * Enables or disables the image smoothing (antialiasing) during the image saving.
     *  
     */
    public final boolean isSmoothing()
    {
        return this.smoothing;
    }

    public final void setSmoothing(boolean value)
    {
        this.smoothing = value;
    }
}
