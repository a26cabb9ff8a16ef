package com.belvovio.editor.internal.c.a.s.internal.imagewriters;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes icon (ICO) files for SequenceImageWriter, the writer the imageio codec uses for the icon
 * format. Each image becomes one directory entry holding a 32-bit DIB (a BITMAPINFOHEADER with the
 * height doubled, the BGRA pixels and the AND mask, rows bottom-up), the layout the icon reader
 * (c.a.s icon.ProgressCallback) reads back. The stream is expected to be little-endian, as
 * SequenceImageWriter.setOutput sets it.
 */
final class UnitConverter {
    private static final int DIR_SIZE = 6;
    private static final int ENTRY_SIZE = 16;
    private static final int HEADER_SIZE = 40;

    private UnitConverter() {
    }

    /**
     * Writes one icon file with a single image.
     */
    static void writeImage(BufferedImage image, ImageOutputStream output) throws IOException {
        writeImages(Collections.singletonList(image), output);
    }

    /**
     * Writes one icon file with an entry per image, in list order.
     */
    static void writeImages(List<BufferedImage> images, ImageOutputStream output) throws IOException {
        // ICONDIR: reserved 0, type 1 (icon), image count.
        output.writeShort(0);
        output.writeShort(1);
        output.writeShort(images.size());

        long offset = DIR_SIZE + (long) ENTRY_SIZE * images.size();
        for (BufferedImage image : images) {
            int width = image.getWidth();
            int height = image.getHeight();
            int size = dibSize(width, height);
            // ICONDIRENTRY: width and height (0 means 256), colour count 0, reserved, planes 1,
            // 32 bits per pixel, size in bytes, offset.
            output.writeByte(width >= 256 ? 0 : width);
            output.writeByte(height >= 256 ? 0 : height);
            output.writeByte(0);
            output.writeByte(0);
            output.writeShort(1);
            output.writeShort(32);
            output.writeInt(size);
            output.writeInt((int) offset);
            offset += size;
        }

        for (BufferedImage image : images) {
            writeDib(image, output);
        }
    }

    private static int xorStride(int width) {
        return width * 4;
    }

    private static int andStride(int width) {
        return (width + 31) / 32 * 4;
    }

    private static int dibSize(int width, int height) {
        return HEADER_SIZE + (xorStride(width) + andStride(width)) * height;
    }

    private static void writeDib(BufferedImage image, ImageOutputStream output) throws IOException {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);

        // BITMAPINFOHEADER: the height counts the XOR and the AND bitmap together.
        output.writeInt(HEADER_SIZE);
        output.writeInt(width);
        output.writeInt(height * 2);
        output.writeShort(1);
        output.writeShort(32);
        output.writeInt(0);
        output.writeInt((xorStride(width) + andStride(width)) * height);
        output.writeInt(0);
        output.writeInt(0);
        output.writeInt(0);
        output.writeInt(0);

        // XOR bitmap: BGRA, bottom row first.
        byte[] row = new byte[xorStride(width)];
        for (int y = height - 1; y >= 0; y--) {
            for (int x = 0; x < width; x++) {
                int pixel = argb[y * width + x];
                row[x * 4] = (byte) pixel;
                row[x * 4 + 1] = (byte) (pixel >> 8);
                row[x * 4 + 2] = (byte) (pixel >> 16);
                row[x * 4 + 3] = (byte) (pixel >>> 24);
            }
            output.write(row);
        }

        // AND mask: 1 marks a fully transparent pixel, bottom row first.
        byte[] mask = new byte[andStride(width)];
        for (int y = height - 1; y >= 0; y--) {
            Arrays.fill(mask, (byte) 0);
            for (int x = 0; x < width; x++) {
                if ((argb[y * width + x] >>> 24) == 0) {
                    mask[x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            output.write(mask);
        }
    }
}
