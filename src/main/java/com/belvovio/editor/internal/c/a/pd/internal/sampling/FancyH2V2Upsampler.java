/*
 * Doubles one component plane in both directions with weighted interpolation. resample allocates a
 * plane twice the component's block width and height. It calls upsampleRow once for input row 0
 * against itself, then for each later input row against the row above; each call fills two output
 * rows. Finally it replaces planes[0][componentIndex]. upsampleRow writes through a one-element
 * array that resample reads back after each call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sampling;

import com.belvovio.editor.internal.c.a.pd.internal.coding.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ComponentInfo;

class FancyH2V2Upsampler implements Resampler {
    private final ComponentInfo component;
    private final int componentIndex;

    public FancyH2V2Upsampler(ComponentInfo component, int componentIndex) {
        this.component = component;
        this.componentIndex = componentIndex;
    }

    @Override
    public void resample(byte[][][] planes) {
        // Input samples are read with this same doubled width as their row stride.
        int width = this.component.index * JpegConstants2.BLOCK_SIZE * 2;
        int height = this.component.getBlockCount() * JpegConstants2.BLOCK_SIZE * 2;
        byte[] output = new byte[width * height];
        byte[][] outputHolder = new byte[][]{output};

        int inputRow = 0;
        this.upsampleRow(planes[0], inputRow, inputRow, width, outputHolder, 0);
        output = outputHolder[0];
        int nextInputRow = inputRow + 1;

        // outputRow steps by two because each upsampleRow call fills two rows, while nextInputRow
        // advances once per call.
        for (int outputRow = 2; outputRow < height; ++nextInputRow) {
            outputHolder[0] = output;
            this.upsampleRow(planes[0], nextInputRow, nextInputRow - 1, width, outputHolder, outputRow);
            output = outputHolder[0];
            outputRow += 2;
        }

        planes[0][this.componentIndex] = output;
    }

    // Writes two output rows, blending each sample with its horizontal neighbours using 3:1 weights.
    private void upsampleRow(byte[][] planes, int row, int previousRow, int width, byte[][] output, int outputRow) {
        for (int pass = 0; pass < 2; ++pass) {
            int outputX = 0;
            int inputX = 0;
            // Column sums weight the current row by 3 and the row above by 1, so after the
            // horizontal 3:1 step the total weight is 16, undone by the shift of 4. With 100 over
            // 60 the sum is 360, and the first output is (1440 + 8) >> 4 = 90.
            int first = 3 * (planes[this.componentIndex][row * width + inputX] & 255) + (planes[this.componentIndex][previousRow * width + inputX] & 255);
            int next = 3 * (planes[this.componentIndex][row * width + inputX] & 255) + (planes[this.componentIndex][previousRow * width + inputX] & 255);
            ++inputX;
            // The first and last outputs have no outer neighbour and use their own column sum
            // times 4.
            output[0][outputRow * width + outputX] = (byte)(first * 4 + 8 >> 4);
            ++outputX;
            output[0][outputRow * width + outputX] = (byte)(first * 3 + next + 7 >> 4);
            ++outputX;
            int previous = first;
            int current = next;

            for (int x = 1; x < this.component.index * JpegConstants2.BLOCK_SIZE - 1; ++x) {
                int following = 3 * (planes[this.componentIndex][row * width + inputX] & 255) + (planes[this.componentIndex][previousRow * width + inputX] & 255);
                ++inputX;
                // The added 8 and 7 alternate so neighbouring outputs round in opposite
                // directions.
                output[0][outputRow * width + outputX] = (byte)(current * 3 + previous + 8 >> 4);
                ++outputX;
                output[0][outputRow * width + outputX] = (byte)(current * 3 + following + 7 >> 4);
                ++outputX;
                previous = current;
                current = following;
            }

            output[0][outputRow * width + outputX] = (byte)(current * 3 + previous + 8 >> 4);
            ++outputX;
            output[0][outputRow * width + outputX] = (byte)(current * 4 + 7 >> 4);
            // The second pass writes the row below from the same inputs.
            ++outputRow;
        }

    }
}
