package com.belvovio.editor.internal.c.a.pd.internal.tiffoptions;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SizeF2;

import java.awt.Color;

/**
 * Base class for image drawing options.
 **/
public abstract class ImageDrawingOptions
{
    // 
    // Width of the image in units of pixels.
    // 
    private float width;
    
    // 
    // Height of the image in units of pixels.
    // 
    private float height;
    
    /**
     * Defaults to false, so an instance is not visible until this is set.
     */
    private boolean visible;
    
    private float offsetY;
    
    private float offsetX;
    
    // 
    // Background color as an ARGB value.
    // 
    private int backgroundColor = Color.WHITE.getRGB();
    
    // 
    // Foreground color as an ARGB value.
    // 
    private int foregroundColor = Color.BLACK.getRGB();
    
    /**
     * Width of the image in units of pixels.
     * 
     * @return The width.
     **/
    public float getWidth() {
        return this.width;
    }
    
    /**
     * Set the width.
     * 
     * @param value Width of the image in units of pixels.
     **/
    public void setWidth(float value) {
        // No validation, so negative, zero or NaN widths are stored as given.
        this.width = value;
    }
    
    /**
     * Height of the image in units of pixels.
     * 
     * @return The height.
     **/
    public float getHeight() {
        return this.height;
    }
    
    /**
     * Set the height.
     * 
     * @param value Height of the image in units of pixels.
     **/
    public void setHeight(float value) {
        // No validation, so negative, zero or NaN heights are stored as given.
        this.height = value;
    }
    
    /**
     * Get or set visible.
     **/
    public boolean getVisible() {
        return this.visible;
    }
    
    public void setVisible(boolean value) {
        this.visible = value;
    }
    
    /**
     * Gets the y coordinate of the offset.
     * 
     * @return The y coordinate.
     **/
    public float getOffsetY() {
        return this.offsetY;
    }
    
    /**
     * Set the y coordinate.
     * 
     * @param value The y coordinate.
     **/
    public void setOffsetY(float value) {
        this.offsetY = value;
    }
    
    public SizeF2 getOffset() {
        // Returns a new SizeF2 each call: width carries X, height carries Y. Changing it does not
        // change these options.
        return new SizeF2(this.offsetX, this.offsetY);
    }
    
    public void setOffset(SizeF2 value) {
        // The SizeF2 height goes to Y and its width to X. A null value throws.
        this.offsetY = value.getHeight();
        this.offsetX = value.getWidth();
    }
    
    /**
     * Gets the x coordinate of the offset.
     * 
     * @return The x coordinate.
     **/
    public float getOffsetX() {
        return this.offsetX;
    }
    
    /**
     * Set the x coordinate.
     * 
     * @param value The x coordinate.
     **/
    public void setOffsetX(float value) {
        this.offsetX = value;
    }
    
    /**
     * Background color.
     * 
     * @return The background color as an ARGB value.
     **/
    public int getBackgroundColor() {
        // Defaults to Color.WHITE.getRGB(), 0xFFFFFFFF, which is opaque white with alpha 255.
        return this.backgroundColor;
    }
    
    public void setBackgroundColor(int value) {
        this.backgroundColor = value;
    }
    
    /**
     * Foreground color.
     * 
     * @return The foreground color as an ARGB value.
     **/
    public int getForegroundColor() {
        // Defaults to Color.BLACK.getRGB(), 0xFF000000, which is opaque black.
        return this.foregroundColor;
    }
    
    public void setForegroundColor(int value) {
        this.foregroundColor = value;
    }
}
