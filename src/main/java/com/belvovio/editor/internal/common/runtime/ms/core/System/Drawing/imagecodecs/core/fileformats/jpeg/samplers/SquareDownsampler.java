package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

/**
 * Down-samples an componentImage along both axes, reducing the componentImage to 50% of its
 * original width and height.
 * <p>
 * A simple sampling algorithm is used, where each returned pixel value is the
 * average of a 2x2 pixel group.
 */
class SquareDownsampler implements IDownsampler {
    @Override
    public short[][] downsample(short[][] data) {
        short[][] groupComponent = new short[data.length / 2][];
        for (int y = 0, ypos = 0; y < data.length / 2; y++, ypos += 2) {
            groupComponent[y] = new short[data.length / 2];
            int bias = 1;
            for (int x = 0, xpos = 0; x < data.length / 2; x++, xpos += 2) {
                // The bias alternates 1,2 across a row so quarter sums round evenly. For example,
                // sum 6 gives (6+1)>>2=1, then (6+2)>>2=2.
                groupComponent[y][x] = (short) ((data[ypos][xpos] + data[ypos][xpos + 1] + data[ypos + 1][xpos] + data[ypos + 1][xpos + 1] + bias) >> 2);
                bias ^= 3;
            }
        }
        return groupComponent;
    }
}
