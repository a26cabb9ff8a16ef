/*
 * Doubles a component's samples in both directions by linear interpolation, producing two output
 * rows per input row and two output samples per input sample. expand walks the input rows, hands
 * each one to interpolateRow together with the row above it, and puts the result back into
 * blocks[0].
 */
package com.belvovio.editor.internal.c.a.i.internal.oh;

import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;

public class LinearExpander implements Expander {
    private final ScanComponent component;
    private final int index;

    public LinearExpander(ScanComponent component, int index) {

        this.component = component;
        this.index = index;
    }

    @Override
    public void expand(byte[][][] blocks) {
        // Input and output rows share this stride of 2·componentId·8 samples, and only the first
        // componentId·8 samples of each input row are read.
        final int width = component.componentId * 8 * 2;
        final int length = blocks[0][index].length / width;
        byte[] processed = new byte[width * length];

        int j = 0;
        int y = 0;
        // One-element holder through which interpolateRow reaches the output buffer; the caller
        // reads it back after each call.
        final byte[][] outProcessed = new byte[1][];
        outProcessed[0] = processed;

        // The top row has no row above it, so it is paired with itself.
        interpolateRow(blocks[0], y, y, width, outProcessed, j);
        processed = outProcessed[0];
        y++;
        j += 2;

        // Each input row y fills output rows j and j+1, so j advances by 2 while y advances by 1.
        for (; j < length; j += 2, y++) {
            outProcessed[0] = processed;
            interpolateRow(blocks[0], y, y - 1, width, outProcessed, j);
            processed = outProcessed[0];
        }

        blocks[0][index] = processed;
    }

    /**
     * Linear algorithm for interpolating pixels.
     */
    private void interpolateRow(byte[][] src, int currentRow, int invRow, final int width, final byte[][] dest, int j) {
        int i = 0;

        for (int rep = 0; rep < 2; rep++) {
            int x = 0;
            i = 0;

            // Each term weights the current row by 3 and the neighbour row by 1, so a uniform
            // value v gives 4v.
            int lastTermSum = (3 * (src[index][currentRow * width + i] & 0xFF)) + (src[index][invRow * width + i] & 0xFF);
            int currentTermSum = (3 * (src[index][currentRow * width + i] & 0xFF)) + (src[index][invRow * width + i] & 0xFF);
            i++;

            // The weights total 16, hence the shift by 4: with v=100 the term is 400, and
            // (1600+8)>>4 gives back 100.
            dest[0][width * j + x] = (byte) ((4 * lastTermSum + 8) >> 4);
            x++;
            dest[0][width * j + x] = (byte) ((3 * lastTermSum + currentTermSum + 7) >> 4);
            x++;

            int tmp = lastTermSum;
            lastTermSum = currentTermSum;
            currentTermSum = tmp;

            // Each pass emits 2 values at the left edge, 2 per loop step and 2 at the right edge,
            // which gives 2+2·(componentId·8−2)+2 = width values.
            for (; i < component.componentId * 8 - 1; i++) {
                final int incrementedTermSum = (3 * (src[index][currentRow * width + i] & 0xFF)) + (src[index][invRow * width + i] & 0xFF);

                dest[0][width * j + x] = (byte) ((3 * currentTermSum + lastTermSum + 8) >> 4);
                x++;
                dest[0][width * j + x] = (byte) ((3 * currentTermSum + incrementedTermSum + 7) >> 4);
                x++;

                lastTermSum = currentTermSum;
                currentTermSum = incrementedTermSum;
            }

            dest[0][width * j + x] = (byte) ((3 * currentTermSum + lastTermSum + 8) >> 4);
            x++;
            dest[0][width * j + x] = (byte) ((4 * currentTermSum + 7) >> 4);
            j++;
        }
    }
}
