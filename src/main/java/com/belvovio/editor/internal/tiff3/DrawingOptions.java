/*
 * Abstract base holding common drawing settings: position, visibility, an origin offset and
 * foreground and background colors. The origin is stored as two floats and also exposed as a
 * SizeF2 pair built from them. Colors are packed ARGB integers from java.awt.Color, with a white
 * background and black foreground by default.
 */
package com.belvovio.editor.internal.tiff3;

import com.belvovio.editor.internal.c.a.i.internal.resample.SizeF2;

import java.awt.Color;

/**
 * Base settings for drawing options.
 */
public abstract class DrawingOptions
{
    /**
     * Left border of an image.
     */
    public float getLeft() {
        return left;
    }

    public void setLeft(float value) {
        left = value;
    }

    private float left;
    /**
     * Top border of an image.
     */
    public float getTop() {
        return top;
    }

    public void setTop(float value) {
        top = value;
    }

    private float top;
    private boolean visible;
    public boolean getVisible()
    {
        return visible;
    }

    public void setVisible(boolean value)
    {
        visible = value;
    }

    private float originY;
    public float getOriginY()
    {
        return originY;
    }

    public void setOriginY(float value)
    {
        originY = value;
    }
    public SizeF2 getOrigin()
    {
        // Builds a new SizeF2 on each call, so changing the returned value does not affect these
        // options.
        return new SizeF2(originX,originY);
    }

    public void setOrigin(SizeF2 value)
    {
        // Height maps to originY and width to originX; a null value throws NullPointerException
        // before either field changes.
        originY = value.getHeight();
        originX = value.getWidth();
    }

    private float originX;
    public float getOriginX()
    {
        return originX;
    }

    public void setOriginX(float value)
    {
        originX = value;
    }

    private int backgroundColor = Color.WHITE.getRGB();
    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(int value)
    {
        backgroundColor = value;
    }

    private int foregroundColor = Color.BLACK.getRGB();
    public int getForegroundColor()
    {
        return foregroundColor;
    }

    public void setForegroundColor(int value)
    {
        foregroundColor = value;
    }

}
