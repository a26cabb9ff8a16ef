/*
 * Converts arrays of packed int pixels into byte arrays with 1, 2, 3 or 4 bytes per pixel, using
 * the byte split from BitConverter2.getBytesRaw. Each method sizes its output as pixel count times
 * bytes per pixel and fills each pixel's slot independently.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public final class PixelPacker {
    public static byte[] toArgb8Bytes(int[] pixels) {
        byte[] bytes = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Keeps only the first byte getBytesRaw returns for each pixel.
            bytes[i] = BitConverter2.getBytesRaw(pixels[i])[0];
        }

        return bytes;
    }

    public static byte[] toArgb1555Bytes(int[] pixels, boolean hasAlpha) {
        int BytesPerPixel = 2;
        byte[] bytes = new byte[pixels.length * BytesPerPixel];

        for (int i = 0; i < pixels.length; i++) {
            byte[] componentBytes = BitConverter2.getBytesRaw(pixels[i]);
            int offset = i * BytesPerPixel;

            // The top 5 bits of each of the first three component bytes go to bits 10, 5 and 0,
            // and hasAlpha sets bit 15 on every pixel. Example: bytes 0xFF, 0x80, 0x00 without
            // alpha give 0x7E00.
            byte[] pixVal = BitConverter2.getBytes((((hasAlpha ? 0x8000 : 0) |
                    ((componentBytes[0] & 0xff) >> 3) << 10 |
                    ((componentBytes[1] & 0xff) >> 3) << 5 |
                    ((componentBytes[2] & 0xff) >> 3))) & 0xFFFF);

            for (int j = 0; j < pixVal.length; j++) {
                bytes[offset + j] = pixVal[j];
            }
        }

        return bytes;
    }

    public static byte[] toRgb24Bytes(int[] pixels) {
        int BytesPerPixel = 3;
        byte[] bytes = new byte[pixels.length * BytesPerPixel];

        for (int i = 0; i < pixels.length; i++) {
            byte[] componentBytes = BitConverter2.getBytesRaw(pixels[i]);
            int offset = i * BytesPerPixel;

            // Copies all but the last byte of each pixel's split, which fills the 3-byte slot.
            for (int j = 0; j < componentBytes.length - 1; j++) {
                bytes[offset + j] = componentBytes[j];
            }
        }

        return bytes;
    }

    public static byte[] toArgb32Bytes(int[] pixels) {
        int BytesPerPixel = 4;
        byte[] bytes = new byte[pixels.length * BytesPerPixel];

        for (int i = 0; i < pixels.length; i++) {
            byte[] componentBytes = BitConverter2.getBytesRaw(pixels[i]);
            int offset = i * BytesPerPixel;

            for (int j = 0; j < componentBytes.length; j++) {
                bytes[offset + j] = componentBytes[j];
            }
        }

        return bytes;
    }

    private PixelPacker() {
    }
}
