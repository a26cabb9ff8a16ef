/*
 * Converts whole images, or single rows, between BufferedImage storage and packed 0xAARRGGBB int
 * arrays, and writes such arrays back. The common int and byte layouts are read or written
 * straight from the raster's backing array with bit shifts. Premultiplied, 16-bit, gray, binary,
 * indexed and custom types go through the image's ColorModel one pixel at a time, using a transfer
 * array from createPixelBuffer. Whole-image arrays are row-major, width times height long.
 * copyRaster duplicates a raster with a bulk array copy when the buffers match and a per-pixel
 * copy otherwise.
 */
package com.belvovio.editor.internal.pixels2;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferDouble;
import java.awt.image.DataBufferFloat;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Holds only static helpers; each method works on the image, raster or buffer passed in and keeps
 * no state of its own.
 */
public abstract class PixelConverter {

    //region [ Image ]

    public static int[] toArgb(BufferedImage image) {
        WritableRaster raster = image.getRaster();
        int height = image.getHeight();
        // The result is row-major: pixel (x, y) lands at y * width + x.
        int[] pixels = new int[image.getWidth() * height];
        // The first group of types has no fast path and is decoded through the ColorModel. Each
        // other listed type has a dedicated shift-based reader, and any type value outside these
        // cases throws IllegalArgumentException.
        switch (image.getType()) {
            case BufferedImage.TYPE_CUSTOM:
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
            case BufferedImage.TYPE_USHORT_565_RGB:
            case BufferedImage.TYPE_USHORT_555_RGB:
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_USHORT_GRAY:
            case BufferedImage.TYPE_BYTE_BINARY:
            case BufferedImage.TYPE_BYTE_INDEXED:
                readColorModelPixels(image, pixels);
                break;
            case BufferedImage.TYPE_INT_RGB:
                readIntRgb(raster, pixels);
                break;
            case BufferedImage.TYPE_INT_ARGB:
                readIntArgb(raster, pixels);
                break;
            case BufferedImage.TYPE_INT_BGR:
                readIntBgr(raster, pixels);
                break;
            case BufferedImage.TYPE_3BYTE_BGR:
                readBgr24(raster, pixels);
                break;
            case BufferedImage.TYPE_4BYTE_ABGR:
                readAbgr32(raster, pixels);
                break;
            default:
                throw new IllegalArgumentException(String.format("Unexpected image type %s", image.getType()));
        }

        return pixels;
    }

    /**
     * Uses the same dispatch as toArgb but decodes only the given row into a width-long array. row
     * is not range-checked here, so an out-of-range value fails with an index exception in the
     * array or raster access.
     */
    public static int[] toArgbRow(BufferedImage image, int row) {
        WritableRaster raster = image.getRaster();
        int[] pixels = new int[image.getWidth()];
        switch (image.getType()) {
            case BufferedImage.TYPE_CUSTOM:
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
            case BufferedImage.TYPE_USHORT_565_RGB:
            case BufferedImage.TYPE_USHORT_555_RGB:
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_USHORT_GRAY:
            case BufferedImage.TYPE_BYTE_BINARY:
            case BufferedImage.TYPE_BYTE_INDEXED:
                readColorModelRow(image, row, pixels);
                break;
            case BufferedImage.TYPE_INT_RGB:
                readIntRgbRow(raster, row, pixels);
                break;
            case BufferedImage.TYPE_INT_ARGB:
                readIntArgbRow(raster, row, pixels);
                break;
            case BufferedImage.TYPE_INT_BGR:
                readIntBgrRow(raster, row, pixels);
                break;
            case BufferedImage.TYPE_3BYTE_BGR:
                readBgr24Row(raster, row, pixels);
                break;
            case BufferedImage.TYPE_4BYTE_ABGR:
                readAbgr32Row(raster, row, pixels);
                break;
            default:
                throw new IllegalArgumentException(String.format("Unexpected image type %s", image.getType()));
        }

        return pixels;
    }

    //endregion

    //region [ Read ]

    private static void readColorModelPixels(BufferedImage image, int[] pixels) {
        ColorModel colorModel = image.getColorModel();
        Raster raster = image.getRaster();
        // One transfer array serves every getDataElements call, so the loop allocates nothing per
        // pixel. getRGB then turns each element into non-premultiplied ARGB in the default sRGB
        // model.
        Object pixel = createPixelBuffer(raster);
        int index = 0;
        int width = raster.getWidth();
        for (int y = 0, height = raster.getHeight(); y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = colorModel.getRGB(raster.getDataElements(x, y, pixel));
                pixels[index++] = argb;
            }
        }
    }

    private static void readColorModelRow(BufferedImage image, int row, int[] pixels) {
        ColorModel colorModel = image.getColorModel();
        Raster raster = image.getRaster();
        Object pixel = createPixelBuffer(raster);
        int width = raster.getWidth();
        for (int x = 0; x < width; x++) {
            int argb = colorModel.getRGB(raster.getDataElements(x, row, pixel));
            pixels[x] = argb;
        }
    }

    private static void readIntRgb(Raster raster, int[] pixels) {
        // getData returns the image's live backing array rather than a copy, so reads go straight
        // to the image's storage.
        int[] data = ((DataBufferInt) raster.getDataBuffer()).getData();
        for (int i = 0; i < data.length; i++) {
            int rgb = data[i];
            // Storage holds 0x00RRGGBB. Masking the three channels and forcing alpha to 0xff turns
            // 0x00123456 into 0xFF123456, whatever the unused top byte holds.
            int argb = (0xff << 24) | ((rgb >> 16 & 0xff) << 16) | ((rgb >> 8 & 0xff) << 8) | (rgb & 0xff);
            pixels[i] = argb;
        }
    }

    private static void readIntRgbRow(Raster raster, int row, int[] pixels) {
        int[] data = ((DataBufferInt) raster.getDataBuffer()).getData();
        int width = raster.getWidth();
        // Rows are taken as stored back to back from element 0, so row r starts at r * width; for
        // example, width 640, row 2 starts at 1280.
        int index = row * width;
        for (int x = 0; x < width; x++) {
            int rgb = data[index++];
            int argb = (0xff << 24) | ((rgb >> 16 & 0xff) << 16) | ((rgb >> 8 & 0xff) << 8) | (rgb & 0xff);
            pixels[x] = argb;
        }
    }

    private static void readIntArgb(Raster raster, int[] pixels) {
        // ARGB int storage already matches the output layout, so a raw copy of width * height ints
        // is enough.
        System.arraycopy(((DataBufferInt) raster.getDataBuffer()).getData(), 0, pixels, 0, pixels.length);
    }

    private static void readIntArgbRow(Raster raster, int row, int[] pixels) {
        int width = raster.getWidth();
        System.arraycopy(((DataBufferInt) raster.getDataBuffer()).getData(), width * row, pixels, 0, pixels.length);
    }

    private static void readIntBgr(Raster raster, int[] pixels) {
        int[] data = ((DataBufferInt) raster.getDataBuffer()).getData();
        for (int i = 0; i < data.length; i++) {
            int rgb = data[i];
            // Storage holds 0x00BBGGRR: red comes from the low byte and blue from bits 16 to 23.
            // So 0x00563412 becomes 0xFF123456.
            int argb = (0xff << 24) | ((rgb & 0xff) << 16) | ((rgb >> 8 & 0xff) << 8) | (rgb >> 16 & 0xff);
            pixels[i] = argb;
        }
    }

    private static void readIntBgrRow(Raster raster, int row, int[] pixels) {
        int[] data = ((DataBufferInt) raster.getDataBuffer()).getData();
        int width = raster.getWidth();
        int index = row * width;
        for (int x = 0; x < width; x++) {
            int rgb = data[index++];
            int argb = (0xff << 24) | ((rgb & 0xff) << 16) | ((rgb >> 8 & 0xff) << 8) | (rgb >> 16 & 0xff);
            pixels[x] = argb;
        }
    }

    private static void readBgr24(Raster raster, int[] pixels) {
        byte[] data = ((DataBufferByte) raster.getDataBuffer()).getData();
        int width = raster.getWidth();
        int height = raster.getHeight();
        int index = 0;
        int pos = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each pixel is three bytes in B, G, R order. The & 0xff undoes Java's sign
                // extension, which would turn byte 0x80 into 0xFFFFFF80 and spill ones into the
                // other channels. Bytes 56, 34, 12 (hex) give 0xFF123456.
                int b = data[index++] & 0xff;
                int g = data[index++] & 0xff;
                int r = data[index++] & 0xff;
                int argb = (0xff << 24) | (r << 16) | (g << 8) | b;
                pixels[pos++] = argb;
            }
        }
    }

    private static void readBgr24Row(Raster raster, int row, int[] pixels) {
        byte[] data = ((DataBufferByte) raster.getDataBuffer()).getData();
        int width = raster.getWidth();
        // Three bytes per pixel, so with width 100, row 2 starts at byte 600.
        int index = row * width * 3;
        for (int x = 0; x < width; x++) {
            int b = data[index++] & 0xff;
            int g = data[index++] & 0xff;
            int r = data[index++] & 0xff;
            int argb = (0xff << 24) | (r << 16) | (g << 8) | b;
            pixels[x] = argb;
        }
    }

    private static void readAbgr32(Raster raster, int[] pixels) {
        byte[] data = ((DataBufferByte) raster.getDataBuffer()).getData();
        int width = raster.getWidth();
        int height = raster.getHeight();
        int index = 0;
        int pos = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Four bytes per pixel in A, B, G, R order, with alpha kept as stored; bytes 80,
                // 56, 34, 12 (hex) give 0x80123456.
                int a = data[index++] & 0xff;
                int b = data[index++] & 0xff;
                int g = data[index++] & 0xff;
                int r = data[index++] & 0xff;
                int argb = (a << 24) | (r << 16) | (g << 8) | b;
                pixels[pos++] = argb;
            }
        }
    }

    private static void readAbgr32Row(Raster raster, int row, int[] pixels) {
        byte[] data = ((DataBufferByte) raster.getDataBuffer()).getData();
        int width = raster.getWidth();
        // Row r starts at byte r * width * 4; width 10, row 2 gives 80.
        int index = row * width * 4;
        for (int x = 0; x < width; x++) {
            int a = data[index++] & 0xff;
            int b = data[index++] & 0xff;
            int g = data[index++] & 0xff;
            int r = data[index++] & 0xff;
            int argb = (a << 24) | (r << 16) | (g << 8) | b;
            pixels[x] = argb;
        }
    }

    //endregion

    //region [ Write ]

    public static void writeArgb(int[] pixels, BufferedImage image) {
        // pixels must hold at least width * height row-major ARGB values, as toArgb returns. The
        // image type picks how each value is encoded into storage.
        WritableRaster raster = image.getRaster();
        int height = image.getHeight();
        int width = image.getWidth();
        switch (image.getType()) {
            case BufferedImage.TYPE_CUSTOM:
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
            case BufferedImage.TYPE_USHORT_565_RGB:
            case BufferedImage.TYPE_USHORT_555_RGB:
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_USHORT_GRAY:
            case BufferedImage.TYPE_BYTE_BINARY:
            case BufferedImage.TYPE_BYTE_INDEXED:
                writeColorModelPixels(image, width, height, pixels);
                break;
            case BufferedImage.TYPE_INT_RGB:
            case BufferedImage.TYPE_INT_ARGB:
                // Both int layouts take the values verbatim, top byte included; for TYPE_INT_RGB,
                // readIntRgb masks that byte away again on the way back.
                writeIntPixels(raster, pixels);
                break;
            case BufferedImage.TYPE_INT_BGR:
                writeIntBgr(raster, pixels);
                break;
            case BufferedImage.TYPE_3BYTE_BGR:
                writeBgr24(raster, width, height, pixels);
                break;
            case BufferedImage.TYPE_4BYTE_ABGR:
                writeAbgr32(raster, width, height, pixels);
                break;
            default:
                throw new IllegalArgumentException(String.format("Unexpected image type %s", image.getType()));
        }
    }

    private static void writeColorModelPixels(BufferedImage image, int width, int height, int[] pixels) {
        ColorModel colorModel = image.getColorModel();
        WritableRaster raster = image.getRaster();
        Object pixel = createPixelBuffer(raster);
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // getDataElements encodes each ARGB value into the reused transfer array, which
                // setDataElements then stores. For gray, indexed or 16-bit types, the stored value
                // can differ from the input.
                raster.setDataElements(x, y, colorModel.getDataElements(pixels[index++], pixel));
            }
        }
    }

    private static void writeIntPixels(Raster raster, int[] pixels) {
        System.arraycopy(pixels, 0, ((DataBufferInt) raster.getDataBuffer()).getData(), 0, pixels.length);
    }

    private static void writeIntBgr(Raster raster, int[] pixels) {
        int[] data = ((DataBufferInt) raster.getDataBuffer()).getData();
        for (int i = 0; i < data.length; i++) {
            int argb = pixels[i];
            // Moves red to the low byte and blue to bits 16 to 23 and forces the top byte to 0xff,
            // so input alpha is dropped: 0x80123456 is stored as 0xFF563412.
            int bgr = (0xff << 24) | ((argb & 0xff) << 16) | ((argb >> 8 & 0xff) << 8) | (argb >> 16 & 0xff);
            data[i] = bgr;
        }
    }

    private static void writeBgr24(Raster raster, int width, int height, int[] pixels) {
        byte[] data = ((DataBufferByte) raster.getDataBuffer()).getData();
        int index = 0;
        int pos = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = pixels[index++];
                byte r = (byte) (argb >> 16 & 0xff);
                byte g = (byte) (argb >> 8 & 0xff);
                byte b = (byte) (argb & 0xff);
                // Alpha is dropped and bytes go out as B, G, R, so 0xFF123456 writes 56, 34, 12
                // (hex). The byte casts keep only the low eight bits of each channel.
                data[pos++] = b;
                data[pos++] = g;
                data[pos++] = r;
            }
        }
    }

    private static void writeAbgr32(Raster raster, int width, int height, int[] pixels) {
        byte[] data = ((DataBufferByte) raster.getDataBuffer()).getData();
        int index = 0;
        int pos = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = pixels[index++];
                byte a = (byte) (argb >> 24 & 0xff);
                byte r = (byte) (argb >> 16 & 0xff);
                byte g = (byte) (argb >> 8 & 0xff);
                byte b = (byte) (argb & 0xff);
                // The A, B, G, R order mirrors readAbgr32, so a value written here reads back
                // unchanged.
                data[pos++] = a;
                data[pos++] = b;
                data[pos++] = g;
                data[pos++] = r;
            }
        }
    }

    //endregion

    //region [ Buffers ]

    public static Object createPixelBuffer(Raster raster) {
        // Allocates one element per band in the buffer's primitive element type, for reuse across
        // every getDataElements or setDataElements call. Data types other than the five handled
        // throw IllegalArgumentException.
        int dataType = raster.getDataBuffer().getDataType();
        switch (dataType) {
            case DataBuffer.TYPE_BYTE:
                return new byte[raster.getNumBands()];
            case DataBuffer.TYPE_USHORT:
                return new short[raster.getNumBands()];
            case DataBuffer.TYPE_INT:
                return new int[raster.getNumBands()];
            case DataBuffer.TYPE_FLOAT:
                return new float[raster.getNumBands()];
            case DataBuffer.TYPE_DOUBLE:
                return new double[raster.getNumBands()];
            default:
                throw new IllegalArgumentException("Unknown data buffer type: " + dataType);
        }
    }

    /**
     * Bulk-copies the first bank's array and returns true only when both buffers share a data type
     * and an equal array length. A type or length mismatch, or a data type outside the five
     * handled, returns false without touching dest.
     */
    public static boolean copyBufferData(DataBuffer source, DataBuffer dest) {
        if (source.getDataType() != dest.getDataType())
            return false;
        switch (source.getDataType()) {
            case DataBuffer.TYPE_BYTE: {
                // The casts rely on each buffer's class matching its reported data type, as with
                // the standard DataBuffer subclasses.
                DataBufferByte srcData = (DataBufferByte) source;
                DataBufferByte dstData = (DataBufferByte) dest;
                if (srcData.getData().length != dstData.getData().length) {
                    return false;
                }
                System.arraycopy(srcData.getData(), 0, dstData.getData(), 0, srcData.getData().length);
                return true;
            }
            case DataBuffer.TYPE_USHORT: {
                DataBufferUShort srcData = (DataBufferUShort) source;
                DataBufferUShort dstData = (DataBufferUShort) dest;
                if (srcData.getData().length != dstData.getData().length) {
                    return false;
                }
                System.arraycopy(srcData.getData(), 0, dstData.getData(), 0, srcData.getData().length);
                return true;
            }
            case DataBuffer.TYPE_INT: {
                DataBufferInt srcData = (DataBufferInt) source;
                DataBufferInt dstData = (DataBufferInt) dest;
                if (srcData.getData().length != dstData.getData().length) {
                    return false;
                }
                System.arraycopy(srcData.getData(), 0, dstData.getData(), 0, srcData.getData().length);
                return true;
            }
            case DataBuffer.TYPE_FLOAT: {
                DataBufferFloat srcData = (DataBufferFloat) source;
                DataBufferFloat dstData = (DataBufferFloat) dest;
                if (srcData.getData().length != dstData.getData().length) {
                    return false;
                }
                System.arraycopy(srcData.getData(), 0, dstData.getData(), 0, srcData.getData().length);
                return true;
            }
            case DataBuffer.TYPE_DOUBLE: {
                DataBufferDouble srcData = (DataBufferDouble) source;
                DataBufferDouble dstData = (DataBufferDouble) dest;
                if (srcData.getData().length != dstData.getData().length) {
                    return false;
                }
                System.arraycopy(srcData.getData(), 0, dstData.getData(), 0, srcData.getData().length);
                return true;
            }
        }

        return false;
    }

    //endregion

    //region [ Raster ]

    public static WritableRaster copyRaster(Raster source) {
        // The compatible raster has the source's size and sample layout with fresh storage. When
        // the bulk copy is refused, setDataElements copies the source raster's pixels into it,
        // starting at the origin.
        WritableRaster copy = source.createCompatibleWritableRaster();
        DataBuffer srcData = source.getDataBuffer();
        DataBuffer dstData = copy.getDataBuffer();
        if (!copyBufferData(srcData, dstData)) {
            copy.setDataElements(0, 0, source);
        }

        return copy;
    }

    //endregion
}
