/*
 * Holds the fields of a JFIF APP0 segment and converts them to and from bytes. read parses a
 * segment body from an InputBuffer into a new instance, and write emits the marker, length,
 * identifier and fields for an existing one. The thumbnail is kept as a raster of packed RGB
 * pixels and travels in the segment as three bytes per pixel right after the header fields.
 * setThumbnail and write apply the same size checks, so a thumbnail assigned by read is still
 * checked when it is written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ThumbnailException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public final class JfifHeader {
    /**
     * Default version value, kept unless read or setVersion replaces it.
     */
    private short version = 0x0102;

    private short xDensity;

    private short yDensity;

    private byte densityUnits;

    private RasterImage2 thumbnail = null;

    public JfifHeader() {
    }

    /**
     * Gets the units used in the xDensity and yDensity members.
     */
    public byte getDensityUnits() {
        return densityUnits;
    }
    /**
     * Sets the units used in the xDensity and yDensity members.
     */
    public void setDensityUnits(byte value) {
        densityUnits = value;
    }

    /**
     * Gets the thumbnail for the image.
     * Thumbnail is 24-bit rgb or null
     */
    public RasterImage2 getThumbnail() {
        return thumbnail;
    }
    /**
     * Sets the thumbnail for the image.
     * Thumbnail is 24-bit rgb or null
     */
    public void setThumbnail(RasterImage2 value) {
        // Null clears the thumbnail without any checks.
        if (value != null) {
            if ((value.getHeight() > 255) || (value.getWidth() > 255)) {
                throw new ThumbnailException("Thumbnail width or height cannot be over 255 pixels.");
            }

            // Each pixel takes three bytes and the fixed fields take 16, so a 100 by 100 thumbnail
            // needs 3 * 10000 + 16 = 30016 bytes; that total is checked against the bound
            // TypeHelper.limit derives from 65535.
            if ((3 * value.getWidth() * value.getHeight() + 16) > TypeHelper.limit(Integer.valueOf(65535), 8)) {
                throw new ThumbnailException("Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
            }
        }

        thumbnail = value;
    }
    /**
     * Gets the Jfif version.
     */
    public short getVersion() {
        return version;
    }
    /**
     * Sets the Jfif version.
     */
    public void setVersion(short value) {
        version = value;
    }
    /**
     * Gets the horizontal resolution of the image.
     */
    public short getXDensity() {
        return xDensity;
    }
    /**
     * Sets the horizontal resolution of the image.
     */
    public void setXDensity(short value) {
        xDensity = value;
    }
    /**
     * Gets the vertical resolution of the image.
     */
    public short getYDensity() {
        return yDensity;
    }
    /**
     * Sets the vertical resolution of the image.
     */
    public void setYDensity(short value) {
        yDensity = value;
    }

    // JFIF identifier string (ASCII "JFIF" and Null end)
    static final byte[] JFIF_IDENTIFIER = new byte[]
            {
                    0x4A, 0x46, 0x49, 0x46, 0x00
            };

    /**
     * Expects the input positioned just after the APP0 marker. Returns null when the identifier
     * does not match, having consumed only the length and the five identifier bytes; otherwise the
     * fields are read one by one in their fixed order and the length value plays no further part.
     */
    public static JfifHeader read(InputBuffer input) {
        int len = 0;
        int[] len_ref = new int[] { len };
        input.readUInt16(len_ref);
        len = len_ref[0];
        byte[] test = new byte[5];
        input.readBytes(test, 5);
        JfifHeader result = null;

        // The five bytes include the terminating zero byte.
        String identifier = TextEncoding.getDefault().getString(test, 0, test.length);
        if (StringUtil.areEqual(identifier, "JFIF")) {
            result = new JfifHeader();
            int ver = 0;
            int density = 0;
            int density2 = 0;
            int unit = 0;
            int tWidth = 0;
            int tHeight = 0;
            int pointer = 0;
            int[] ver_ref = new int[] { ver };
            input.readUInt16(ver_ref);
            ver = ver_ref[0];
            int[] unit_ref = new int[] { unit };
            input.readUInt8(unit_ref);
            unit = unit_ref[0];
            // Field order after the identifier: two-byte version, one-byte units, two-byte X and Y
            // densities, then one-byte thumbnail width and height.
            result.densityUnits = (byte) unit;
            int[] density_ref = new int[] { density };
            input.readUInt16(density_ref);
            density = density_ref[0];
            int[] density2_ref = new int[] { density2 };
            input.readUInt16(density2_ref);
            density2 = density2_ref[0];
            result.xDensity = TypeHelper.toShort(Integer.valueOf(density), 9);
            result.yDensity = TypeHelper.toShort(Integer.valueOf(density2), 9);
            int[] tWidth_ref = new int[] { tWidth };
            input.readUInt8(tWidth_ref);
            tWidth = tWidth_ref[0];
            int[] tHeight_ref = new int[] { tHeight };
            input.readUInt8(tHeight_ref);
            tHeight = tHeight_ref[0];

            // Thumbnail pixels, three bytes each:
            if ((tHeight != 0) && (tWidth != 0)) {
                int[] thumbnail = new int[tWidth * tHeight];
                for (int i = 0; i < thumbnail.length; i++) {
                    int red = 0;
                    int green = 0;
                    int blue = 0;
                    int[] red_ref = new int[] { red };
                    input.readUInt8(red_ref);
                    red = red_ref[0];
                    int[] green_ref = new int[] { green };
                    input.readUInt8(green_ref);
                    green = green_ref[0];
                    int[] blue_ref = new int[] { blue };
                    input.readUInt8(blue_ref);
                    blue = blue_ref[0];
                    // Packs the triple as 0x00RRGGBB, so bytes 0x12, 0x34, 0x56 become 0x123456.
                    thumbnail[i] = (red << 16) + (green << 8) + blue;
                }

                result.thumbnail = new JpegImage2(tWidth, tHeight);
                result.thumbnail.writePixelsAt(new Rectangle2(0, 0, tWidth, tHeight), thumbnail);
            }

            // Version is assigned last, after any thumbnail has been built.
            result.version = TypeHelper.toShort(Integer.valueOf(ver), 9);
        }

        return result;
    }
    /**
     * Writes a complete APP0 segment, marker included, to the stream.
     */
    public static void write(JfifHeader header, JpegByteWriter stream) {
        // check thumbnail size
        if (header.thumbnail != null) {
            if ((header.thumbnail.getHeight() > 255) || (header.thumbnail.getWidth() > 255)) {
                throw new ThumbnailException("Thumbnail width or height cannot be over 255 pixels.");
            }

            if ((3 * header.thumbnail.getWidth() * header.thumbnail.getHeight() + 16) > TypeHelper.limit(Integer.valueOf(65535), 8)) {
                throw new ThumbnailException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
            }
        }

        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xE0);
        // The length counts 2 length bytes, 5 identifier bytes, 2 version bytes, 1 unit byte, 4
        // density bytes and 2 thumbnail size bytes, 16 in all, plus 3 per thumbnail pixel; a 10 by
        // 10 thumbnail gives 316.
        stream.writeShort(TypeHelper.limit(Integer.valueOf(16 + ((header.thumbnail != null) ? (3 * header.thumbnail.getWidth() * header.thumbnail.getHeight()) : 0)), 9));
        stream.writeByte((byte) 'J');
        stream.writeByte((byte) 'F');
        stream.writeByte((byte) 'I');
        stream.writeByte((byte) 'F');
        stream.writeByte((byte) 0);

        // version
        stream.writeByte((byte) 1);
        stream.writeByte((byte) 1);

        // density units
        stream.writeByte(header.densityUnits);

        stream.writeShort(TypeHelper.limit(Short.valueOf(header.xDensity), 7));
        stream.writeShort(TypeHelper.limit(Short.valueOf(header.yDensity), 7));
        if (header.thumbnail != null) {
            stream.writeByte(TypeHelper.toByte(Integer.valueOf(header.thumbnail.getWidth()), 9));
            stream.writeByte(TypeHelper.toByte(Integer.valueOf(header.thumbnail.getHeight()), 9));

            // thumbnail raw data
            int[] thumbnailData = header.getThumbnail().getPixelsInRegion(new Rectangle2(0, 0, header.thumbnail.getWidth(), header.thumbnail.getHeight()));
            for (int i = 0; i < thumbnailData.length; i++) {
                int pixel = thumbnailData[i];

                // Emits red, green and blue in turn from the packed pixel; any bits above the low
                // 24 are dropped.
                stream.writeByte(TypeHelper.toByte(Integer.valueOf(((pixel >> 16) & 0xFF)), 9));
                stream.writeByte(TypeHelper.toByte(Integer.valueOf(((pixel >> 8) & 0xFF)), 9));
                stream.writeByte(TypeHelper.toByte(Integer.valueOf((pixel & 0xFF)), 9));
            }
        }
        else {
            // Zero width and height tell a reader that no thumbnail data follows.
            stream.writeByte((byte) 0);
            stream.writeByte((byte) 0);
        }
    }
}
