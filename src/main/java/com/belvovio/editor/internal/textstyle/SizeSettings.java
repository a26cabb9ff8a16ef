/*
 * Load option holding a width and height; both start at 0 and accept any int, negatives included.
 */
package com.belvovio.editor.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;

public class SizeSettings extends ImageLoadOptions {
    private int width;
    private int height;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }
}
