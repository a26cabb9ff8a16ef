/*
 * Splits an image of 32-bit packed ARGB pixels into four byte planes, filled row by row: alpha
 * from bits 31–24, red from 23–16, green from 15–8 and blue from 7–0. Outside code can only read
 * the planes, and the size and channel count setters are open only to subclasses and the package.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.planes.ByteImage;

class ArgbChannelSplitter {
    /**
     * Planes in alpha, red, green, blue order.
     */
    private final ByteImage[] channels = new ByteImage[4];

    private int width;
    private int height;
    private int channelCount;

    public ArgbChannelSplitter(int[] packedImage, int width) {
        if (packedImage == null) {
            throw new ArgumentNullException("packedImage");
        }

        // Width 0, an empty array, or a length not divisible by width raises an ImageException; 10
        // pixels with width 4 fail, while width 5 passes and gives 2 rows.
        if (width == 0 || packedImage.length == 0 || packedImage.length % width != 0) {
            throw new ImageException(StringHelper.format("Either packedImage or width parameter is invalid", new Object[0]));
        }

        int height = packedImage.length / width;

        this.width = width;
        this.height = height;
        channelCount = 4;

        for (int channelIndex = 0; channelIndex < 4; channelIndex++) {
            channels[channelIndex] = new ByteImage(width, height);
        }

        int pos = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are read in row-major order, so pos equals y * width + x.
                int pixel = packedImage[pos];
                // Masking before the cast keeps only each channel's 8 bits; 0x80FF4020 yields
                // alpha 0x80, red 0xFF, green 0x40 and blue 0x20.
                final byte a = (byte) ((pixel >> 24) & 0xFF);
                final byte r = (byte) ((pixel >> 16) & 0xFF);
                final byte g = (byte) ((pixel >> 8) & 0xFF);
                final byte b = (byte) (pixel & 0xFF);

                channels[0].set(x, y, a);
                channels[1].set(x, y, r);
                channels[2].set(x, y, g);
                channels[3].set(x, y, b);

                ++pos;
            }
        }
    }

    public ByteImage getAlpha() {
        return channels[0];
    }

    public ByteImage getRed() {
        return channels[1];
    }

    public ByteImage getGreen() {
        return channels[2];
    }

    public ByteImage getBlue() {
        return channels[3];
    }

    public int getWidth() {
        return width;
    }

    protected void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    protected void setHeight(int value) {
        height = value;
    }

    public int getChannelCount() {
        return channelCount;
    }

    protected void setChannelCount(int value) {
        channelCount = value;
    }
}
