package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.TiffReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Tool for normalization of images written as xps resources. This class writes
 * a given image as JPEG, PNG or TIFF.
 */
public final class ImageNormalizer {
    private ImageNormalizer() {
    }

    /**
     * Writes image as JPEG, PNG or TIFF
     *
     * @param image The image
     * @return JPEG, PNG or TIFF
     */
    public static byte[] writeImageBytes(RasterImage2 image) {
        MemoryStream2 stream = new MemoryStream2();
        switch (image.getPixelFormat()) {
            // JPEG, PNG and TIFF are kept in their own format
            case 4:
            case 5:
            case 8:
                image.saveTo(stream, image.getPixelFormat());
                break;
            case 7:
                image.saveTo(stream, 5);
                break;

            default:
                // Every format not listed above becomes a JPEG at quality 100.
                image.saveAsJpeg(stream, 100);
                break;
        }
        byte[] result = AttributeFilter.toByteArray(stream);
        return result;
    }

    /**
     * Normalizes an image to JPEG, PNG or TIFF
     *
     * @param data The image data
     * @return Normalized image
     */
    public static byte[] normalizeImage(byte[] data) {
        // Data already in a target format is returned as the same array, not a copy.
        if (isTargetFormat(data)) {
            return data;
        }

        try {
            RasterImage2 image = new RasterImage2(data);
            try {
                return writeImageBytes(image);
            } finally {
                image.dispose();
            }

        } catch (Exception e) {
            return AttributeFilter.emptyBytes();
        }
    }

    /**
     * Checks whether byte array is a compatible image
     *
     * @param data The bytes to check
     * @return True if bytes represent a bitmap
     */
    private static boolean isTargetFormat(byte[] data) {
        // Format detection alone is not enough. Each detected format must also pass its structural
        // check, or the image is re-encoded.
        switch (ImageFormats.detectFormat(data)) {
            case 4:
                return isJpeg(data);
            case 5:
                return isPng(data);
            case 8:
                return isTiff(data);

            default:
                return false;
        }

    }

    /**
     * Checks whether given data comprises a JPEG image.
     *
     * @param data The data to check
     * @return True if bitmap is a JPEG
     */
    public static boolean isJpeg(byte[] data) {
        MemoryStream2 stream = new MemoryStream2(data);
        try {
            EndianReader reader = new EndianReader(stream);
            // Skip the start-of-image marker
            reader.readIntRaw();
            final int APPn = 0xffe0;
            final int DHT = 0xffc4;
            final int DAC = 0xffcc;
            final int SOF0 = 0xffc0;
            final int sofMask = 0xfff0;
            int m = reader.readIntRaw();
            while (true) {
                // Any marker from 0xFFC0 to 0xFFCF other than DHT and DAC is a frame header.
                // Reaching one before an accepted APP marker rejects the data.
                if (((m & 0xffff) & sofMask) == SOF0) {
                    if (((m & 0xffff) != DHT) && ((m & 0xffff) != DAC)) {
                        return false;
                    }
                }

                // The switch compares m unmasked, so only an exact match with APP0, APP1, APP2,
                // APP13 or APP14 accepts.
                switch (m) {
                    case APPn:
                    case APPn + 1:
                    case APPn + 2:
                    case APPn + 13:
                    case APPn + 14:
                        return true;
                }

                int x = reader.readIntRaw();
                // The segment length counts its own two bytes, so the skip is length minus 2. For
                // example, a length of 0x0010 skips 14 bytes.
                stream.seek((x & 0xffffL) - 2L, 1);
                m = reader.readIntRaw();
            }
        } finally {
            stream.dispose();
        }
    }

    /**
     * Checks whether given data comprises a PNG image. Compatible PNGs should
     * have IHDR and IEND chunks.
     *
     * @param data The data to check
     * @return True if bitmap is a PNG
     */
    public static boolean isPng(byte[] data) {
        MemoryStream2 stream = new MemoryStream2(data);
        try {
            EndianReader reader = new EndianReader(stream);
            // Skips the 8-byte PNG signature before the first chunk.
            stream.setPosition(8L);
            String firstTag = "";
            String lastTag = "";
            boolean first = true;
            // A chunk needs at least 8 bytes for its length and tag. A shorter tail ends the scan.
            while (stream.getPosition() <= stream.getLength() - 8L) {
                long len = reader.readLong();
                String tag = StringUtils.fromAscii(reader.readAsciiChars(4));
                if (first) {
                    firstTag = tag;
                    first = false;
                }
                lastTag = tag;
                // Skips the chunk data plus its 4-byte CRC, with the length read as unsigned. A
                // 13-byte IHDR skips 17 bytes.
                stream.seek(4L + (len & 0xffffffffL), 1);
            }

            // With no chunks, firstTag stays "" and the check fails. The first chunk must be IHDR
            // and the last IEND.
            return "IHDR".equals(firstTag) && "IEND".equals(lastTag);
        } finally {
            stream.dispose();
        }
    }

    /**
     * Checks whether given data comprises a TIFF image.
     *
     * @param data The data to check
     * @return True if bitmap is a TIFF
     */
    public static boolean isTiff(byte[] data) {
        TiffReader reader = new TiffReader(data);
        return reader.isSupported();
    }
}
