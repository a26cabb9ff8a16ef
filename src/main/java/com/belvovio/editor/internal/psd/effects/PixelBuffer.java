/*
 * Holds an image as a flat int pixel array with its width and height; deepClone copies the array,
 * so the clone's pixels can change without touching the source.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.globalization.DeepCloneable;

public class PixelBuffer implements DeepCloneable {
    private int width;
    private int height;
    private int[] pixels;

    public int[] getPixels() {
        return pixels;
    }

    public void setPixels(int[] pixels) {
        this.pixels = pixels;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public Object deepClone() {
        PixelBuffer result = new PixelBuffer();
        result.width = this.width;
        result.height = this.height;
        // Throws NullPointerException if pixels was never set; width and height are not checked
        // against the array length.
        result.pixels = this.pixels.clone();
        return result;
    }
}
