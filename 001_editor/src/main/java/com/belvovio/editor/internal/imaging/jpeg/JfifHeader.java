package com.belvovio.editor.internal.imaging.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.EditorDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * The JPEG JFIF header.
 */
public final class JfifHeader {
    /**
     * Five-byte APP0 identifier: ASCII "JFIF" followed by a zero byte.
     */
    final static byte[] jfifSignature = new byte[]{74, 70, 73, 70, 0};
    private byte densityUnits;
    private RasterImage4 thumbnail = null;
    /**
     * High byte is the major version and low byte the minor, so 0x0102 reads as 1.02.
     */
    private short version = 0x0102;
    private short xDensity;
    private short yDensity;

    public JfifHeader() {
    }

    /**
     * Gets the density units, the <c>X density</c> specifies.
     */
    public byte getDensityUnits() {
        return this.densityUnits;
    }

    /**
     * Sets the density units, the <c>X density</c> specifies.
     */
    public void setDensityUnits(byte value) {
        this.densityUnits = value;
    }

    /**
     * Gets the thumbnail of the image if it is stored in the JFIF header.
     * If the thumbnail is null then the thumbnail is not stored in the JFIF header.
     */
    public RasterImage4 getThumbnail() {
        return this.thumbnail;
    }

    /**
     * Sets the thumbnail of the image if it is stored in the JFIF header.
     */
    public void setThumbnail(RasterImage4 value) {
        // The previous thumbnail is disposed before the new value is checked, so a rejected value
        // still leaves the header without a thumbnail.
        if (this.thumbnail != null) {
            this.thumbnail.dispose();
            this.thumbnail = null;
        }

        if (value != null) {
            // Thumbnail width and height are each stored in a single byte of the segment.
            if (value.getHeight() > 255 || value.getWidth() > 255) {
                throw new EditorDataException("Thumbnail width or height cannot be over 255 pixels.");
            }

            // The 16-bit segment length must hold 16 fixed bytes plus 3 bytes per pixel. (65535 -
            // 16) / 3 rounds down to 21839 pixels, so 85x85 (7225 pixels, 21691 bytes) passes.
            if (value.getWidth() * value.getHeight() * 3 + 16 > 0xffff) {
                throw new EditorDataException("Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
            }
        }

        this.thumbnail = value;
    }

    /**
     * Gets the major and minor versions of the JFIF file format for usage.
     */

    public short getVersion() {
        return this.version;
    }

    /**
     * Sets the major and minor versions of the JFIF file format for usage.
     */

    public void setVersion(short value) {
        this.version = value;
    }

    /**
     * Gets the <c>X</c> <b>density</b> or the aspect ratio of pixels to specify.
     */
    public short getXDensity() {
        return this.xDensity;
    }

    /**
     * Sets the <c>X</c> <b>density</b> or the aspect ratio of pixels to specify.
     */

    public void setXDensity(short value) {
        this.xDensity = value;
    }

    /**
     * Gets the <c>Y</c> <b>density</b> or the aspect ratio of pixels to specify.
     */

    public short getYDensity() {
        return this.yDensity;
    }

    /**
     * Sets the <c>Y</c> <b>density</b> or the aspect ratio of pixels to specify.
     */

    public void setYDensity(short value) {
        this.yDensity = value;
    }

    /**
     * Reads an APP0 payload positioned just after the marker. Returns a header only for the "JFIF"
     * identifier; for "JFXX" it skips ahead and returns null.
     */
    public static JfifHeader readFrom(JpegDataReader reader) {
        JfifHeader result = null;
        int v = 0x0102;
        int xDens = 0;
        int yDens = 0;
        int tWidth = 0;
        int tHeight = 0;
        int tIndex;
        int[] markerLength = new int[]{0};
        reader.readUInt16(markerLength);
        int markerLen = markerLength[0];
        // The identifier is five bytes, including its terminating zero.
        final int markerInit = 5;

        byte[] jdata = new byte[markerInit];
        reader.readBytes(jdata, 0, jdata.length);
        String header = TextEncoding.getDefault().getString(jdata, 0, jdata.length);

        if (StringUtils.isEqual(header, "JFIF")) {
            result = new JfifHeader();

            int[] jpegVersion = new int[]{0};
            reader.readUInt16(jpegVersion);
            v = jpegVersion[0];

            int[] densityUnit = new int[]{0};
            reader.readByte(densityUnit);
            result.densityUnits = (byte) densityUnit[0];

            int[] xDensity = new int[]{0};
            reader.readUInt16(xDensity);
            xDens = xDensity[0];

            int[] yDensity = new int[]{0};
            reader.readUInt16(yDensity);
            yDens = yDensity[0];

            result.xDensity = (short) xDens;
            result.yDensity = (short) yDens;
            int[] thumbWidth = new int[]{0};
            reader.readByte(thumbWidth);
            tWidth = thumbWidth[0];

            int[] thumbHeight = new int[]{0};
            reader.readByte(thumbHeight);
            tHeight = thumbHeight[0];

            // A thumbnail exists only when both dimensions are nonzero; its pixels follow as
            // 3-byte RGB triples.
            if (tHeight != 0 && tWidth != 0) {
                tIndex = tWidth * tHeight;
                int[] tBuff = new int[tIndex];

                for (int i = 0; i < tIndex; i++) {
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    int[] r1 = new int[]{0};
                    reader.readByte(r1);
                    r = r1[0];
                    int[] g1 = new int[]{0};
                    reader.readByte(g1);
                    g = g1[0];
                    int[] b1 = new int[]{0};
                    reader.readByte(b1);
                    b = b1[0];
                    // Packs the triple as 0x00RRGGBB with a zero alpha byte, e.g. 0x12, 0x34, 0x56
                    // gives 0x123456.
                    tBuff[i] = (r << 16) + (g << 8) + b;
                }

                result.thumbnail = new JpegImage2(tWidth, tHeight);
                result.thumbnail.saveArgb32Pixels(new Rectangle2(0, 0, tWidth, tHeight), tBuff);
            }

            result.version = (short) v;
        } else if (header.startsWith("JFXX")) {
            // JFIF extension segments are skipped
            reader.skip(markerLen + 1);
        }

        // Null for every identifier other than "JFIF".
        return result;
    }

    /**
     * The size checks are repeated because readFrom assigns the thumbnail field directly,
     * bypassing the setter. A 255x255 thumbnail read from a file would need 195091 bytes.
     */
    static void writeTo(JfifHeader header, JpegDataWriter2 writer) {
        if (header.thumbnail != null) {
            if (header.thumbnail.getHeight() > 255 || header.thumbnail.getWidth() > 255) {
                throw new EditorDataException("Thumbnail width or height cannot be over 255 pixels.");
            }

            if (header.thumbnail.getWidth() * header.thumbnail.getHeight() * 3 + 16 > 0xffff) {
                throw new EditorDataException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
            }
        }

        writer.writeByte((byte) 0xFF);
        writer.writeByte((byte) 0xE0);

        // The 16 fixed bytes are 2 length, 5 identifier, 2 version, 1 units, 4 density and 2
        // thumbnail size. A 10x10 thumbnail gives 16 + 300 = 316.
        writer.writeUInt16((short) (16 + (header.thumbnail != null ? (header.thumbnail.getWidth() * header.thumbnail.getHeight() * 3) : 0)) & 0xffff);

        // "JFIF\0" identifier
        writer.writeByte((byte) 0x4A);

        writer.writeByte((byte) 0x46);

        writer.writeByte((byte) 0x49);

        writer.writeByte((byte) 0x46);

        writer.writeByte((byte) 0x00);

        // version 1.1
        writer.writeByte((byte) 0x01);

        writer.writeByte((byte) 0x01);

        writer.writeByte(header.densityUnits);

        // Masking stops sign extension, so (short) 0x8000 is written as 32768, not -32768.
        writer.writeUInt16(header.xDensity & 0xffff);

        writer.writeUInt16(header.yDensity & 0xffff);

        if (header.thumbnail != null) {
            // The cast keeps the low byte, which is exact because the size is at most 255 after
            // the checks above.
            writer.writeByte((byte) header.thumbnail.getWidth());

            writer.writeByte((byte) header.thumbnail.getHeight());

            int[] thumbnail = header.thumbnail.loadArgb32Pixels(new Rectangle2(0, 0, header.thumbnail.getWidth(), header.thumbnail.getHeight()));

            for (int p : thumbnail) {
                // Alpha is dropped, and bytes go out in R, G, B order to match readFrom.
                byte r = (byte) ((p >> 16) & 0xff);
                byte g = (byte) ((p >> 8) & 0xff);
                byte b = (byte) (p & 0xff);
                writer.writeByte(r);
                writer.writeByte(g);
                writer.writeByte(b);
            }
        } else {
            // Zero width and height mean no thumbnail, so readFrom reads no pixel data.
            writer.writeByte((byte) 0x00);
            writer.writeByte((byte) 0x00);
        }
    }
}
