package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.io.streams.Stream2;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Helpers of the bitmap codecs: cutting a region out of an image, and telling a metafile from a
 * raster stream by its first bytes.
 */
public final class BitmapCropper {
    private BitmapCropper() {
    }

    /**
     * A copy of the region of the image, in a new image of the same type (ARGB for custom
     * types); parts of the region outside the image stay transparent.
     */
    public static BufferedImage crop(BufferedImage image, int x, int y, int width, int height) {
        int type = image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType();
        BufferedImage result = type == BufferedImage.TYPE_BYTE_INDEXED || type == BufferedImage.TYPE_BYTE_BINARY
                ? new BufferedImage(width, height, type, (java.awt.image.IndexColorModel) image.getColorModel())
                : new BufferedImage(width, height, type);
        Graphics2D g = result.createGraphics();
        try {
            g.drawImage(image, -x, -y, null);
        } finally {
            g.dispose();
        }
        return result;
    }

    /**
     * Whether the stream, from its current position, holds a WMF (placeable, or with a standard
     * header of type 1 or 2 and 9 header words) or an EMF (header record type 1 with the " EMF"
     * signature at byte 40). The position is put back.
     */
    public static boolean isMetafile(Stream2 stream) {
        long position = stream.getPosition();
        byte[] header = new byte[44];
        int read = 0;
        try {
            while (read < header.length) {
                int n = stream.read(header, read, header.length - read);
                if (n <= 0) {
                    break;
                }
                read += n;
            }
        } finally {
            stream.setPosition(position);
        }
        return isMetafileHeader(header, read);
    }

    /**
     * The same test on a System.IO stream: from its current position, the position is put back.
     */
    public static boolean isMetafile(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream) {
        long position = stream.getPosition();
        byte[] header = new byte[44];
        int read = 0;
        try {
            while (read < header.length) {
                int n = stream.read(header, read, header.length - read);
                if (n <= 0) {
                    break;
                }
                read += n;
            }
        } finally {
            stream.setPosition(position);
        }
        return isMetafileHeader(header, read);
    }

    private static boolean isMetafileHeader(byte[] header, int read) {
        if (read >= 4 && readInt(header, 0) == 0x9AC6CDD7) {
            return true;
        }
        if (read >= 44 && readInt(header, 0) == 1 && readInt(header, 40) == 0x464D4520) {
            return true;
        }
        int type = readShort(header, 0);
        return read >= 4 && (type == 1 || type == 2) && readShort(header, 2) == 9;
    }

    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    private static int readShort(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }
}
