/*
 * Rewrites pixel index values before passing them on: each value equal to the source index, or
 * equal to zero, becomes the target index, and the batch is then handed to the wrapped writer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class IndexReplacer implements PixelWriter {
    private final int source;
    private final int target;
    private final PixelWriter piper;

    public IndexReplacer(int source, int target, PixelWriter piper) {
        this.source = source;
        this.target = target;
        this.piper = piper;
    }

    @Override
    public void write(Rectangle2 rect, int[] values, Point2 startPoint, Point2 endPoint) {
        for (int i = 0; i < values.length; i++) {
            // Example: with source 5 and target 9, values {0, 5, 7} become {9, 9, 7}; the caller's
            // array is changed in place.
            if (values[i] == source || values[i] == 0) {
                values[i] = target;
            }
        }

        piper.write(rect.copy(), values, startPoint.copy(), endPoint.copy());
    }
}
