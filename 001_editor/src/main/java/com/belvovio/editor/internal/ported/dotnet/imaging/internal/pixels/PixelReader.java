package com.belvovio.editor.internal.ported.dotnet.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Reads the pixels of a bitmap row by row.
 */
public final class PixelReader {

    private PixelReader() {
    }

    /**
     * The rows of the bitmap, top to bottom, each as packed 32-bit ARGB values, left to right.
     * A row is read only when the iteration reaches it.
     */
    public static Iterable<int[]> readRows(Bitmap2 bitmap) {
        final BufferedImage image = Bitmap2.toBufferedImage(bitmap);
        final int width = image.getWidth();
        final int height = image.getHeight();
        return new Iterable<int[]>() {
            @Override
            public Iterator<int[]> iterator() {
                return new Iterator<int[]>() {
                    private int y;

                    @Override
                    public boolean hasNext() {
                        return y < height;
                    }

                    @Override
                    public int[] next() {
                        if (y >= height) {
                            throw new NoSuchElementException();
                        }
                        return image.getRGB(0, y++, width, 1, null, 0, width);
                    }
                };
            }
        };
    }
}
