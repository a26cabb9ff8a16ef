/*
 * Splits a row-major array of packed ARGB ints into four separate channel buffers indexed alpha,
 * red, green and blue, recording the width and height. The constructor does all the work, and the
 * getters hand out the buffers it filled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.ChannelBuffer;

class ChannelSplitter {

    private final ChannelBuffer[] channels = new ChannelBuffer[4];
    private int width;
    private int height;
    private int channelCount;

    // Splits the packed image into separate color channels.
    public ChannelSplitter(int[] packedImage, int imageWidth) {
        if (packedImage == null) {
            throw new ArgumentNullException("packedImage");
        }

        // The array must be non-empty and split evenly into rows of imageWidth. Example: 12 values
        // at width 4 give height 3, while 10 values at width 4 are rejected.
        if (0 == imageWidth || 0 == packedImage.length || (packedImage.length % imageWidth != 0)) {
            throw new EditorCodedException(StringUtils.format(
                    "Either packedImage or width parameter is invalid"));
        }

        int alphaIndex = 0;
        int redIndex = 1;
        int greenIndex = 2;
        int blueIndex = 3;

        int newWidth = imageWidth;
        int newHeight = packedImage.length / imageWidth;
        this.width = newWidth;
        this.height = newHeight;
        this.channelCount = 4;

        // Create channels
        for (int idx = 0; idx < 4; idx++) {
            channels[idx] = new ChannelBuffer(newWidth, newHeight);
        }

        // rgbPointer walks the array in the same row-by-row order as the nested loops, so pixel
        // (column, row) is read from index row*width+column.
        int rgbPointer = 0;
        for (int currentRow = 0; currentRow < newHeight; currentRow++) {
            for (int currentColumn = 0; currentColumn < newWidth; currentColumn++) {
                int packedValue = packedImage[rgbPointer];
                // The casts to byte make values above 127 negative, for example 0xC8 becomes -56.
                // ArgbPacker masks them with 0xFF when packing.
                byte alpha = (byte) ((packedValue >> 24) & 0xFF);
                byte red = (byte) ((packedValue >> 16) & 0xFF);
                byte green = (byte) ((packedValue >> 8) & 0xFF);
                byte blue = (byte) ((packedValue >> 0) & 0xFF);

                channels[alphaIndex].setValue(currentColumn, currentRow, alpha);
                channels[redIndex].setValue(currentColumn, currentRow, red);
                channels[greenIndex].setValue(currentColumn, currentRow, green);
                channels[blueIndex].setValue(currentColumn, currentRow, blue);

                rgbPointer++;
            }
        }
    }

    public ChannelBuffer getAlpha() {
        return this.channels[0];
    }

    public ChannelBuffer getRed() {
        return this.channels[1];
    }

    public ChannelBuffer getGreen() {
        return this.channels[2];
    }

    public ChannelBuffer getBlue() {
        return this.channels[3];
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * The setters change only the reported values; the channel buffers keep the size set at
     * construction.
     */
    protected void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    protected void setHeight(int height) {
        this.height = height;
    }

    public int getChannelCount() {
        return this.channelCount;
    }

    protected void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

}
