package com.belvovio.editor.internal.rdoptimizer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Holds one histogram per pixel of a block. A slot is created on the first sample for that pixel,
 * so a slot stays null until it gets a sample.
 */
public class BlockStatistics {
    private final PixelStatistics[] pixels;
    private final int blockSize;

    public BlockStatistics(int length, int block) {
        this.pixels = new PixelStatistics[length];
        this.blockSize = block;
    }

    public int getBlockSize() {
        return this.blockSize;
    }

    public void addSample(double sample, int pixel) {
        if (pixel > this.pixels.length) {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }
        // The histogram is created lazily here; getPixel never creates one.
        if (this.pixels[pixel] == null) {
            this.pixels[pixel] = new PixelStatistics(pixel);
        }
        this.pixels[pixel].addValue(sample);
    }

    public PixelStatistics getPixel(int pixel) {
        if (pixel > this.pixels.length) {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }
        // A pixel that never received a sample is reported as not ready, not given an empty
        // histogram.
        if (this.pixels[pixel] == null) {
            throw new IndexOutOfRangeException("The statistics for pixel is not ready");
        }
        return this.pixels[pixel];
    }

    /**
     * Row 0 holds length for every pixel. Row 1 holds the pixel's limitCount result, raised to at
     * least row 0. Every slot must already hold statistics; a null slot throws
     * NullPointerException.
     */
    public int[][] computeRange(int length, int lim, int max) {
        int[][] result = new int[2][];
        result[0] = new int[this.pixels.length];
        result[1] = new int[this.pixels.length];
        for (int i = 0; i < this.pixels.length; i++) {
            result[0][i] = this.pixels[i].identity(length);
            result[1][i] = this.pixels[i].limitCount(lim, max);
            // Keeps row 1 at or above row 0 for every pixel.
            if (result[1][i] < result[0][i]) {
                result[1][i] = result[0][i];
            }
        }
        return result;
    }

    /**
     * True only when every pixel's bin counts add up to exactly count. A zero-length block gives
     * true, and a null slot throws NullPointerException.
     */
    public boolean hasCount(int count) {
        for (PixelStatistics item : this.pixels) {
            int itemCount = 0;
            Iterator iterator = item.getHistogram().iterator();
            try {
                while (iterator.hasNext()) {
                    IntIntDictionary.IntIntEntry value = (IntIntDictionary.IntIntEntry) iterator.next();
                    itemCount += value.getValue();
                }
            } finally {
                // Iterators that implement IDisposable are released even when the loop throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            if (itemCount != count) {
                return false;
            }
        }
        return true;
    }
}
