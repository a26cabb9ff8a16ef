/*
 * Enlarges one component plane by whole-number factors through sample replication. resample reads
 * the plane at planes[0][componentIndex] and writes each input sample several times across an
 * output row. It copies each finished row down to the rows beneath, then replaces the plane with
 * the new array. The constructor takes the component, its plane index and the two values the
 * factors are derived from.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sampling;

import com.belvovio.editor.internal.c.a.pd.internal.coding.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ComponentInfo;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.arrays.ArrayOps;

class BoxUpsampler implements Resampler {
    private final ComponentInfo component;
    private final int componentIndex;
    private final int imageWidth;
    private final int imageHeight;

    public BoxUpsampler(ComponentInfo component, int componentIndex, int imageWidth, int imageHeight) {
        this.component = component;
        this.componentIndex = componentIndex;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public void resample(byte[][][] planes) {
        // The factors are the passed width and height values divided by the component's own
        // factors. SamplerSelector passes the maximum sampling factors, so a maximum of 4 and a
        // component value of 2 give a factor of 2.
        int horizontalFactor = this.imageWidth / (this.component.getSamplingByte() & 255);
        int verticalFactor = this.imageHeight / (this.component.getLowNibbleValue() & 255);
        int blocksWide = this.component.index;
        int outputStride = blocksWide * horizontalFactor * JpegConstants2.BLOCK_SIZE;
        int blocksHigh = this.component.getBlockCount();
        // Sized for the full enlarged plane: block columns times block rows times both factors
        // times the block area.
        byte[] output = new byte[blocksWide * blocksHigh * horizontalFactor * verticalFactor * JpegConstants2.BLOCK_AREA];
        int inputRow = 0;

        for (int outputRow = 0; outputRow < blocksHigh * verticalFactor * JpegConstants2.BLOCK_SIZE; ++outputRow) {
            int outputX = 0;

            for (int x = 0; x < blocksWide * JpegConstants2.BLOCK_SIZE; ++x) {
                byte sample = planes[0][this.componentIndex][inputRow * outputStride + x];

                // Each sample is written getSamplingByte() times in a row, with the low byte of
                // that value taken as unsigned.
                for (int repeat = this.component.getSamplingByte() & 255; repeat > 0; --repeat) {
                    output[outputRow * outputStride + outputX] = sample;
                    ++outputX;
                }
            }

            // Repeat the finished row downwards.
            if (verticalFactor > 1) {
                // Each copy advances outputRow, so with imageHeight 2 one extra row is written and
                // outputRow moves two rows per input row.
                for (int copy = 1; copy < this.imageHeight; ++copy) {
                    ArrayOps.copyRange(output, outputRow * outputStride, output, (outputRow + 1) * outputStride, blocksWide * JpegConstants2.BLOCK_SIZE * (this.component.getSamplingByte() & 255));
                    ++outputRow;
                }
            }

            ++inputRow;
        }

        planes[0][this.componentIndex] = output;
    }
}
