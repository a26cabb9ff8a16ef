/*
 * Splits an image of 64-bit packed pixels into four 16-bit planes, filled row by row: bits 63–48
 * go to alpha, 47–32 to red, 31–16 to green and 15–0 to blue. The planes can then be read or
 * replaced one at a time through the accessors.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.planes.ShortImage;

public class Argb64ChannelSplitter {
    /**
     * Planes in alpha, red, green, blue order; each accessor pair reads or replaces one index.
     */
    private final ShortImage[] channels = new ShortImage[4];

    private int width;
    private int height;
    private int channelCount;

    public Argb64ChannelSplitter(long[] packedImage, int width) {
        if (packedImage == null) {
            throw new ArgumentNullException("packedImage");
        }

        // Width 0, an empty array, or a length not divisible by width is rejected; 12 pixels with
        // width 5 fail, while width 4 passes.
        if (width == 0 || packedImage.length == 0 || packedImage.length % width != 0) {
            throw new ImageException(StringHelper.format("Either packedImage or width parameter is invalid", new Object[0]));
        }

        // Height follows from the length, so 12 pixels at width 4 give 3 rows.
        int height = packedImage.length / width;

        this.width = (int) width;
        this.height = height;
        channelCount = 4;

        for (int channelIndex = 0; channelIndex < 4; channelIndex++) {
            channels[channelIndex] = new ShortImage(width, height);
        }

        int pos = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are read in row-major order, so pos equals y * width + x.
                long pixel = packedImage[pos++];

                // Masking to 16 bits drops the sign bits that the shift of a negative long brings
                // in; an alpha field of 0xFFFF gives 65535.
                channels[0].set(x, y, (int) ((pixel >> 48) & 0xFFFF));
                channels[1].set(x, y, (int) ((pixel >> 32) & 0xFFFF));
                channels[2].set(x, y, (int) ((pixel >> 16) & 0xFFFF));
                channels[3].set(x, y, (int) (pixel & 0xFFFF));

            }
        }
    }

    public final ShortImage getAlpha() {
        return channels[0];
    }

    public final void setAlpha(ShortImage value) {
        // Replaces the plane as given; width, height and channel count keep their values.
        channels[0] = value;
    }

    public final ShortImage getRed() {
        return channels[1];
    }

    public final void setRed(ShortImage value) {
        channels[1] = value;
    }

    public final ShortImage getGreen() {
        return channels[2];
    }

    public final void setGreen(ShortImage value) {
        channels[2] = value;
    }

    public final ShortImage getBlue() {
        return channels[3];
    }

    public final void setBlue(ShortImage value) {
        channels[3] = value;
    }

    public final int getWidth() {
        return width;
    }

    protected final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    protected final void setHeight(int value) {
        height = value;
    }

    public final int getChannelCount() {
        return channelCount;
    }

    protected final void setChannelCount(int value) {
        channelCount = value;
    }
}
