/*
 * Abstract raster description whose width, height, bit depth, byte pixel array and packing flag
 * are all supplied by subclasses.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterCache;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public abstract class RasterSource {
    
    /**
     * An int that callers set and read through the accessors; nothing here interprets it.
     */
    private int slot;
    
    public int getSlot() {
        return this.slot;
    }
    
    public void setSlot(int value) {
        this.slot = value;
    }
    
    public abstract int getWidth();
    
    public abstract void setWidth(int value);
    
    public abstract int getHeight();
    
    public abstract void setHeight(int value);
    
    /**
     * Always starts at the origin and is rebuilt from the current width and height on each call.
     */
    public Rectangle getBounds() {
        return new Rectangle(0, 0, getWidth(), getHeight());
    }
    
    public abstract byte getBitDepth();
    
    public abstract byte[] getPixels();
    
    public abstract void setPixels(byte[] value);
    
    public abstract boolean isPacked();
}
