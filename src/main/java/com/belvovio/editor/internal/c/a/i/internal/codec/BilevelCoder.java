package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.resample.ImageAllocator;

import java.awt.Color;

/// Base bilevel coder.
///
public class BilevelCoder {
    /// Color values.
    protected final int[] colors;
    /// Color weight values.
    private final int[] weights;
    /// Run length array.
    protected int[] runs;
    /// Array write position.
    protected int position;
    /// Current color index.
    protected int colorIndex;

    /**
     * Initializes a new instance of the <see cref="BilevelCoder" /> class.
     *
     * @param width : Image width.
     * @param whiteIsZero : True if zero is represented by white.
     */
    public BilevelCoder(int width, boolean whiteIsZero) {
        // Color index 0 is always the first run's color. whiteIsZero decides whether that is white
        // or black, and the weights follow the colors: white is 25500 and black is 0.
        if (whiteIsZero) {
            colors = new int[]{ImageAllocator.colorToArgb(Color.WHITE), ImageAllocator.colorToArgb(Color.BLACK)};
            weights = new int[]{255 * 100, 0};
        } else {
            colors = new int[]{ImageAllocator.colorToArgb(Color.BLACK), ImageAllocator.colorToArgb(Color.WHITE)};
            weights = new int[]{0, 255 * 100};
        }

        // One slot per pixel plus one. This covers a line whose color changes at every pixel and
        // that starts with an empty run.
        runs = new int[width + 1];
    }

    /// Gets weight of the current color.
    ///
    /// @return Color weight.
    public int getCurrentWeight() {
        return weights[colorIndex];
    }

    /// Gets the color index that follows the current one.
    ///
    /// @return Color index.
    public int nextColorIndex() {
        // This only computes the index; colorIndex itself is left unchanged.
        int tempColorIndex = colorIndex + 1;
        if (tempColorIndex > 1) {
            tempColorIndex = 0;
        }

        return tempColorIndex;
    }

    /// Gets the current color index.
    ///
    /// @return Current color index.
    public int getColorIndex() {
        return colorIndex;
    }

    /// Gets coded data.
    ///
    /// @return Bilevel data.
    public int[] getRuns() {
        return runs;
    }

    /// Returns to the first color index (zero).
    public void reset() {
        // Only the color index is reset. position keeps its value.
        colorIndex = 0;
    }

    /// Moves to the next run.
    public void advance() {
        ++position;
        ++colorIndex;

        // Wrap color index around after the second color.
        if (colorIndex == 2) {
            colorIndex = 0;
        }
    }
}
