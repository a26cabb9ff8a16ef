package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

/**
 * Down-samples an image along the X-axis, reducing the componentImage to 50% of its
 * original width.
 * <p>
 * A simple sampling algorithm is used.
 */
class H2V1Downsampler implements IDownsampler {
    @Override
    public short[][] downsample(short[][] data) {
        short[][] groupComponent = new short[data.length][];
        for (int y = 0; y < data.length; y++) {
            groupComponent[y] = new short[data[y].length / 2];
            int bias = 0;
            for (int x = 0, xpos = 0; x < groupComponent[y].length; x++, xpos += 2) {
                // The bias alternates 0,1 so pairs round down, then up. For example, (3+4+0)>>1=3
                // and the next (3+4+1)>>1=4. An odd trailing sample is dropped.
                groupComponent[y][x] = (short) ((data[y][xpos] + data[y][xpos + 1] + bias) >> 1);
                bias ^= 1;
            }
        }
        return groupComponent;
    }
}
