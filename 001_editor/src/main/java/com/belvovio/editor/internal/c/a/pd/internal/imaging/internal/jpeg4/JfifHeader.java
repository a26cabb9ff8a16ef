/*
 * Holds the fields of a JFIF application segment: version, density units, horizontal and vertical
 * density, and an optional RGB thumbnail. It also converts them to and from the byte stream. read
 * parses a segment from an EntropyReader, starting at its length field, and returns null when the
 * identifier does not match. write emits the whole segment, marker included, to a
 * JpegStreamWriter. Both setThumbnail and write cap the thumbnail so that its uncompressed RGB
 * bytes fit the segment's 16-bit length field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.ThumbnailException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public final class JfifHeader {
    /**
     * These are the same five bytes that write emits one at a time after the length field.
     */
    static final byte[] IDENTIFIER = new byte[]{0x4A, 0x46, 0x49, 0x46, 0x00};
    private byte units;
    private ImageBase thumbnail;
    /**
     * This is the default for new headers. read overwrites it with the stored value, but write
     * always emits the version bytes 1 and 1 whatever this field holds.
     */
    private short version = 0x0102;
    private short xDensity;
    private short yDensity;

    public JfifHeader() {
        thumbnail = null;
    }

    public byte getUnits() {
        return units;
    }

    public void setUnits(byte value) {
        units = value;
    }

    public ImageBase getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ImageBase value) {
        if (value != null) {
            // Each dimension is written as a single byte, hence the 255 limit.
            if ((value.getHeight() > 0xFF) || (value.getWidth() > 0xFF))
                throw new ThumbnailException("Thumbnail width or height cannot be over 255 pixels.");
            // The segment length counts 16 fixed bytes plus 3 per pixel and must fit an unsigned
            // 16-bit value. A 255 x 255 thumbnail passes the first check but needs 195091 bytes
            // and is rejected, while 21839 pixels need 65533 bytes and pass.
            if (((value.getWidth() * value.getHeight() * 3) + 16) > TypeHelper.castToUInt16(Integer.valueOf(0xFFFF), 8))
                throw new ThumbnailException("Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
        }

        // Null clears the thumbnail without any check.
        thumbnail = value;
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(short value) {
        version = value;
    }

    public short getXDensity() {
        return xDensity;
    }

    public void setXDensity(short value) {
        xDensity = value;
    }

    public short getYDensity() {
        return yDensity;
    }

    public void setYDensity(short value) {
        yDensity = value;
    }

    public static JfifHeader read(EntropyReader reader) {
        JfifHeader header = null;
        int thumbnailWidth;
        int thumbnailHeight;
        int thumbnailSize;
        int version = 0;
        int xdensity;
        int ydensity;
        // The reader returns values through one-element arrays. The segment length is read only to
        // move past it and is not used afterwards.
        int[] length = new int[]{0};
        reader.readUint16(length);
        byte[] idbuffer = new byte[5];
        reader.readBytes(idbuffer, 5);
        // All five bytes, including the fifth one, are decoded before the comparison.
        String id = TextEncoding.getUtf8().getString(idbuffer, 0, idbuffer.length);
        // On a mismatch nothing more of the segment is read and null is returned, so the rest of
        // the segment stays unread.
        if (StringUtils.matches(id, "JFIF")) {
            header = new JfifHeader();
            int[] offset = new int[]{0};
            reader.readUint16(offset);
            version = offset[0];
            offset = new int[]{0};
            reader.readUint8(offset);
            header.units = (byte) offset[0];
            offset = new int[]{0};
            reader.readUint16(offset);
            xdensity = offset[0];
            offset = new int[]{0};
            reader.readUint16(offset);
            ydensity = offset[0];
            // Densities above 32767 become negative shorts here.
            header.xDensity = (short) xdensity;
            header.yDensity = (short) ydensity;
            offset = new int[]{0};
            reader.readUint8(offset);
            thumbnailWidth = offset[0];
            offset = new int[]{0};
            reader.readUint8(offset);
            thumbnailHeight = offset[0];
            // A zero width or height means no thumbnail; the field stays null and no pixel bytes
            // are read.
            if ((thumbnailWidth != 0) && (thumbnailHeight != 0)) {
                thumbnailSize = thumbnailWidth * thumbnailHeight;
                int[] thumbpixels = new int[thumbnailSize];
                for (int i = 0; i < thumbnailSize; i++) {
                    int r;
                    int g;
                    int b;
                    offset = new int[]{0};
                    reader.readUint8(offset);
                    r = offset[0];
                    offset = new int[]{0};
                    reader.readUint8(offset);
                    g = offset[0];
                    offset = new int[]{0};
                    reader.readUint8(offset);
                    b = offset[0];
                    // Each pixel is three bytes in R, G, B order, packed as 0xRRGGBB, the layout
                    // that write unpacks.
                    thumbpixels[i] = (r << 16) + (g << 8) + b;
                }
                // The field is set directly, bypassing setThumbnail's size checks, so a 255 x 255
                // thumbnail read here is rejected only later, by write.
                header.thumbnail = new JpegImage2(thumbnailWidth, thumbnailHeight);
                header.thumbnail.setPixels(new Rectangle2(0, 0, thumbnailWidth, thumbnailHeight), thumbpixels);
            }


            // The version is set only for a recognised segment, and the int from readUint16 is
            // narrowed to short.
            header.version = (short) version;
        }

        return header;
    }

    public static void write(JfifHeader header, JpegStreamWriter output) {
        if (header.thumbnail != null) {
            // The checks are repeated here because read assigns the thumbnail field without going
            // through the setter.
            if ((header.thumbnail.getHeight() > 0xFF) || (header.thumbnail.getWidth() > 0xFF))
                throw new ThumbnailException("Thumbnail width or height cannot be over 255 pixels.");
            if (((header.thumbnail.getWidth() * header.thumbnail.getHeight() * 3) + 16) > TypeHelper.castToUInt16(Integer.valueOf(0xFFFF), 8))
                throw new ThumbnailException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
        }

        output.writeByte((byte) 0xFF);
        output.writeByte((byte) 0xE0);
        // The 16 covers the length field itself, the five identifier bytes, two version bytes, the
        // units byte, two density words and the two thumbnail dimension bytes. A 10 x 8 thumbnail
        // gives 16 + 240 = 256.
        output.writeUInt16(TypeHelper.castToUInt16(Integer.valueOf(16 + (header.thumbnail != null ? header.thumbnail.getWidth() * header.thumbnail.getHeight() * 3 : 0)), 9));
        output.writeByte((byte) 0x4A);
        output.writeByte((byte) 0x46);
        output.writeByte((byte) 0x49);
        output.writeByte((byte) 0x46);
        output.writeByte((byte) 0);
        output.writeByte((byte) 0x1);
        output.writeByte((byte) 0x1);
        output.writeByte(header.units);
        output.writeUInt16(TypeHelper.castToUInt16(Short.valueOf(header.xDensity), 7));
        output.writeUInt16(TypeHelper.castToUInt16(Short.valueOf(header.yDensity), 7));
        if (header.thumbnail != null) {
            output.writeByte(TypeHelper.toByte(Integer.valueOf(header.thumbnail.getWidth()), 9));
            output.writeByte(TypeHelper.toByte(Integer.valueOf(header.thumbnail.getHeight()), 9));
            // Pixels come back as packed ints and are split into R, G and B bytes, in the order
            // read expects.
            int[] thumbpixels = header.getThumbnail().getPixels(new Rectangle2(0, 0, header.thumbnail.getWidth(), header.thumbnail.getHeight()));
            for (int i = 0; i < thumbpixels.length; i++) {
                output.writeByte(TypeHelper.toByte(Integer.valueOf(thumbpixels[i] >> 16 & 0xFF), 9));
                output.writeByte(TypeHelper.toByte(Integer.valueOf(thumbpixels[i] >> 8 & 0xFF), 9));
                output.writeByte(TypeHelper.toByte(Integer.valueOf(thumbpixels[i] & 0xFF), 9));
            }
        } else {
            // Zero width and height tell a reader that no thumbnail data follows.
            output.writeByte((byte) 0);
            output.writeByte((byte) 0);
        }
    }
}
