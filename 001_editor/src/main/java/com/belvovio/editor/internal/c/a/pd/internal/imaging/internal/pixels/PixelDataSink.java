package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;

/**
 * Collects the ARGB pixels of an image, area by area, and hands the whole image to the bitmap
 * shape when disposed (BitmapShape.setPixels encodes it, as PixelWriter does for a shape).
 */
public class PixelDataSink {
    private final int width;
    private final int height;
    private final BitmapShape target;
    private int[] pixels;

    public PixelDataSink(Size2 size, BitmapShape target) {
        this.width = size.getWidth();
        this.height = size.getHeight();
        this.target = target;
        this.pixels = new int[this.width * this.height];
    }

    /**
     * Copies the row-major pixels of the area into the image.
     */
    public void writeData(int[] areaPixels, Rectangle2 area) {
        for (int row = 0; row < area.getHeight(); row++) {
            System.arraycopy(areaPixels, row * area.getWidth(), this.pixels, (area.getY() + row) * this.width + area.getX(), area.getWidth());
        }
    }

    /**
     * Passes the collected image to the shape, once.
     */
    public void dispose() {
        if (this.pixels != null) {
            this.target.setPixels(this.pixels, new Rectangle2(0, 0, this.width, this.height));
            this.pixels = null;
        }
    }
}
