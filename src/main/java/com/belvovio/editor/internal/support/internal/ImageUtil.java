package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.layout4.ImageType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

/**
 * Image type detection (ImageType codes) from the data's signature, and the size and resolution
 * of an image read from its header.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** The ImageType of the data: NO_IMAGE for no data, UNKNOWN when no known signature matches. */
    public static int detectFormat(byte[] data) {
        if (data == null || data.length == 0)
            return ImageType.NO_IMAGE;
        if (startsWith(data, 0, 0xFF, 0xD8))
            return ImageType.JPEG;
        if (startsWith(data, 0, 0x89, 'P', 'N', 'G'))
            return ImageType.PNG;
        if (startsWith(data, 0, 'B', 'M'))
            return ImageType.BMP;
        if (startsWith(data, 0, 0x01, 0, 0, 0) && startsWith(data, 40, ' ', 'E', 'M', 'F'))
            return ImageType.EMF;
        if (startsWith(data, 0, 0xD7, 0xCD, 0xC6, 0x9A) || startsWith(data, 0, 0x01, 0x00, 0x09, 0x00)
                || startsWith(data, 0, 0x02, 0x00, 0x09, 0x00))
            return ImageType.WMF;
        return ImageType.UNKNOWN;
    }

    public static int getImageType(byte[] data) {
        return detectFormat(data);
    }

    public static boolean isJpeg(byte[] data) {
        return detectFormat(data) == ImageType.JPEG;
    }

    public static boolean isBitmap(byte[] data) {
        return detectFormat(data) == ImageType.BMP;
    }

    /** An icon file: the reserved word 0 and the resource type 1 (icon) open its header. */
    public static boolean isIco(byte[] data) {
        return startsWith(data, 0, 0, 0, 1, 0);
    }

    /** Metafiles and PICT hold drawings rather than pixels. */
    public static boolean isVectorType(int imageType) {
        return imageType == ImageType.EMF || imageType == ImageType.WMF || imageType == ImageType.PICT;
    }

    public static boolean isMetafile(int imageType) {
        return imageType == ImageType.EMF || imageType == ImageType.WMF;
    }

    public static ImageInfo2 readImageInfo(byte[] data) {
        return readImageInfo(data, detectFormat(data));
    }

    public static ImageInfo2 getImageInfo(byte[] data) {
        return readImageInfo(data);
    }

    /** Reads the whole stream from its position. */
    public static ImageInfo2 readInfo(DataStream stream) {
        try {
            return readImageInfo(stream.toInputStream().readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The size and resolution from the header of the data, read as the given ImageType. */
    public static ImageInfo2 readImageInfo(byte[] data, int imageType) {
        switch (imageType) {
            case ImageType.PNG:
                return readPng(data);
            case ImageType.JPEG:
                return readJpeg(data);
            case ImageType.BMP:
                // BITMAPINFOHEADER: width and height, then pixels per meter.
                return new ImageInfo2(int32(data, 18), Math.abs(int32(data, 22)), int32(data, 38) * 0.0254, int32(data, 42) * 0.0254);
            case ImageType.EMF: {
                // The frame (left, top, right, bottom at 24, in 0.01 mm) gives the picture's size, taken at 96 dpi.
                double width = (int32(data, 32) - int32(data, 24)) / 2540.0 * ImageInfo2.DEFAULT_RESOLUTION;
                double height = (int32(data, 36) - int32(data, 28)) / 2540.0 * ImageInfo2.DEFAULT_RESOLUTION;
                return new ImageInfo2((int) Math.round(width), (int) Math.round(height), ImageInfo2.DEFAULT_RESOLUTION, ImageInfo2.DEFAULT_RESOLUTION);
            }
            case ImageType.WMF:
                if (startsWith(data, 0, 0xD7, 0xCD, 0xC6, 0x9A)) {
                    // Placeable header: bounding box in units of 1/inch of an inch.
                    int unitsPerInch = uint16(data, 14);
                    double scale = unitsPerInch == 0 ? 1.0 : ImageInfo2.DEFAULT_RESOLUTION / unitsPerInch;
                    int width = (int) Math.round((int16(data, 10) - int16(data, 6)) * scale);
                    int height = (int) Math.round((int16(data, 12) - int16(data, 8)) * scale);
                    return new ImageInfo2(Math.abs(width), Math.abs(height), ImageInfo2.DEFAULT_RESOLUTION, ImageInfo2.DEFAULT_RESOLUTION);
                }
                return new ImageInfo2(0, 0, 0, 0);
            default:
                return readOther(data);
        }
    }

    private static ImageInfo2 readPng(byte[] data) {
        int width = int32BigEndian(data, 16);
        int height = int32BigEndian(data, 20);
        double horizontal = 0;
        double vertical = 0;
        // Chunks follow the 8-byte signature: length, type, data, CRC.
        for (int offset = 8; offset + 8 <= data.length; ) {
            int length = int32BigEndian(data, offset);
            if (startsWith(data, offset + 4, 'p', 'H', 'Y', 's') && offset + 17 <= data.length) {
                if (data[offset + 16] == 1) {
                    horizontal = (int32BigEndian(data, offset + 8) & 0xFFFFFFFFL) * 0.0254;
                    vertical = (int32BigEndian(data, offset + 12) & 0xFFFFFFFFL) * 0.0254;
                }
                break;
            }
            if (startsWith(data, offset + 4, 'I', 'D', 'A', 'T') || length < 0)
                break;
            offset += 12 + length;
        }
        return new ImageInfo2(width, height, horizontal, vertical);
    }

    private static ImageInfo2 readJpeg(byte[] data) {
        int width = 0;
        int height = 0;
        double horizontal = 0;
        double vertical = 0;
        int offset = 2;
        while (offset + 4 <= data.length && (data[offset] & 0xFF) == 0xFF) {
            int marker = data[offset + 1] & 0xFF;
            int length = uint16BigEndian(data, offset + 2);
            if (marker == 0xE0 && startsWith(data, offset + 4, 'J', 'F', 'I', 'F') && offset + 18 <= data.length) {
                int units = data[offset + 11] & 0xFF;
                double x = uint16BigEndian(data, offset + 12);
                double y = uint16BigEndian(data, offset + 14);
                if (units == 1) {
                    horizontal = x;
                    vertical = y;
                } else if (units == 2) {
                    horizontal = x * 2.54;
                    vertical = y * 2.54;
                }
            } else if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                height = uint16BigEndian(data, offset + 5);
                width = uint16BigEndian(data, offset + 7);
                break;
            }
            offset += 2 + length;
        }
        return new ImageInfo2(width, height, horizontal, vertical);
    }

    // Other raster formats (GIF, TIFF ...) as far as the platform's readers know them.
    private static ImageInfo2 readOther(byte[] data) {
        try {
            BufferedImage image = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
            return image == null ? new ImageInfo2(0, 0, 0, 0) : new ImageInfo2(image.getWidth(), image.getHeight(), 0, 0);
        } catch (IOException e) {
            return new ImageInfo2(0, 0, 0, 0);
        }
    }

    private static boolean startsWith(byte[] data, int offset, int... signature) {
        if (data == null || offset < 0 || data.length < offset + signature.length)
            return false;
        for (int i = 0; i < signature.length; i++) {
            if ((data[offset + i] & 0xFF) != signature[i])
                return false;
        }
        return true;
    }

    /**
     * Reads length bytes of a device-independent bitmap (the form bitmaps take in drawing records)
     * and gives them as a BMP file: the 14-byte file header, whose pixel offset counts the info
     * header, the BI_BITFIELDS masks and the color table, goes before them. Data that already opens
     * with "BM" is given as read.
     */
    public static byte[] readImageBytes(BinaryReader2 reader, int length) {
        byte[] dib = reader.readBytes(length);
        if (startsWith(dib, 0, 'B', 'M'))
            return dib;
        int headerSize = int32(dib, 0);
        boolean core = headerSize == 12;
        int bitCount = core ? uint16(dib, 10) : uint16(dib, 14);
        int compression = core ? 0 : int32(dib, 16);
        int colorsUsed = core ? 0 : int32(dib, 32);
        int colors = colorsUsed != 0 ? colorsUsed : bitCount <= 8 ? 1 << bitCount : 0;
        int masks = headerSize == 40 && compression == 3 ? 12 : headerSize == 40 && compression == 6 ? 16 : 0;
        int pixelOffset = 14 + headerSize + masks + colors * (core ? 3 : 4);
        int fileSize = 14 + dib.length;
        byte[] bmp = new byte[fileSize];
        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt32(bmp, 2, fileSize);
        putInt32(bmp, 10, pixelOffset);
        System.arraycopy(dib, 0, bmp, 14, dib.length);
        return bmp;
    }

    private static void putInt32(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    private static int int32(byte[] data, int offset) {
        if (offset + 4 > data.length)
            return 0;
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    private static int int16(byte[] data, int offset) {
        return (short) uint16(data, offset);
    }

    private static int uint16(byte[] data, int offset) {
        if (offset + 2 > data.length)
            return 0;
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    private static int int32BigEndian(byte[] data, int offset) {
        if (offset + 4 > data.length)
            return 0;
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }

    private static int uint16BigEndian(byte[] data, int offset) {
        if (offset + 2 > data.length)
            return 0;
        return (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
    }
}
