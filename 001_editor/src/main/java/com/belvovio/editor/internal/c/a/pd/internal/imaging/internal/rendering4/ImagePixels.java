/*
 * Copies packed ARGB pixels between a bitmap's backing BufferedImage and a flat int array, one
 * rectangle at a time. The array's row stride equals the rectangle width, so the array must hold
 * at least width times height values, stored row by row from the rectangle's top-left corner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class ImagePixels {
    private ImagePixels() {
    }

    /**
     * Covers the whole bitmap by passing on a rectangle at the origin with the bitmap's full width
     * and height.
     */
    public static void readPixels(Bitmap2 graphics, int[] outPixels) {
        int width = graphics.getWidth();
        int height = graphics.getHeight();

        readPixels(graphics, outPixels, new Rectangle2(0, 0, width, height));
    }

    public static void readPixels(Bitmap2 graphics, int[] outPixels, Rectangle2 rect) {
        int width = rect.getWidth();
        int height = rect.getHeight();

        graphics.getBufferedImage().getRGB(rect.getX(), rect.getY(), width, height, outPixels, 0, width);
    }

    public static void writePixels(Bitmap2 graphics, int[] outPixels, Rectangle2 rect, ColorPalette3 palette) {
        int width = rect.getWidth();
        int height = rect.getHeight();

        graphics.getBufferedImage().setRGB(rect.getX(), rect.getY(), width, height, outPixels, 0, width);
    }
}
