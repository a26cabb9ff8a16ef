/*
 * Doubles a component plane's width by writing every sample twice side by side, keeping the
 * height, so a row a, b becomes a, a, b, b. The new plane replaces planes[0][componentIndex].
 */
package com.belvovio.editor.internal.c.a.pd.internal.sampling;

import com.belvovio.editor.internal.c.a.pd.internal.coding.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ComponentInfo;

class HorizontalDoubler implements Resampler {
    private final ComponentInfo component;
    private final int componentIndex;

    public HorizontalDoubler(ComponentInfo component, int componentIndex) {
        this.component = component;
        this.componentIndex = componentIndex;
    }

    @Override
    public void resample(byte[][][] planes) {
        int width = this.component.index * JpegConstants2.BLOCK_SIZE * 2;
        int height = this.component.getBlockCount() * JpegConstants2.BLOCK_SIZE;
        byte[] output = new byte[width * height];
        int inputRow = 0;
        int outputRow = 0;

        // inputRow and outputRow advance together, one input row per output row, for the block-row
        // count times the block size.
        for (; outputRow < height; ++inputRow) {
            int outputX = 0;

            for (int x = 0; x < this.component.index * JpegConstants2.BLOCK_SIZE; ++x) {
                // Input rows are indexed with the doubled width as stride, the same stride the
                // output uses.
                byte sample = planes[0][this.componentIndex][width * inputRow + x];
                output[width * outputRow + outputX] = sample;
                output[width * outputRow + outputX + 1] = sample;
                outputX = outputX + 2;
            }

            ++outputRow;
        }

        planes[0][this.componentIndex] = output;
    }
}
