/*
 * Converts between the JFIF APP0 header of a JPEG stream and an object holding version, density
 * units, X/Y density and an optional uncompressed RGB thumbnail. read takes the segment length and
 * identifier from a JpegDataReader and returns a filled instance, or null unless the identifier
 * starts with JFIF and the remaining length reaches HEADER_LENGTH. write emits the marker, length,
 * identifier and fields to a JpegStreamWriter. The setter and write enforce the same thumbnail
 * limits, because width and height go out as single bytes and the whole segment length as 16 bits.
 */
package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * JFIF header 
 */
public final class JFIFData {

    /**
     * Header length.
     */
    public final static byte HEADER_LENGTH = 13;
    /**
     * JFIF identifier.
     */
    public final static byte[] IDENTIFIER = {0x4a, 0x46, 0x49, 0x46, 0};
    /**
     * Null means no thumbnail; write then puts out zero width and height.
     */
    private RasterImage thumbnail = null;
    /**
     * Defaults to 0x0102; read overwrites it with the stored 16-bit value.
     */
    private short version = 0x0102;
    private byte densityUnits;
    private short xDensity;
    private short yDensity;

    /**
     * Creates new instance with default values.
     */
    public JFIFData() {
    }

    /**
     * Gets units used in X/Y density fields.
     */
    public byte getDensityUnits() {
        return densityUnits;
    }

    /**
     * Sets units used in X/Y density fields.
     */
    public void setDensityUnits(byte value) {
        densityUnits = value;
    }

    /**
     * Gets thumbnail image.
     */
    public RasterImage getThumbnail() {
        return thumbnail;
    }

    /**
     * Sets thumbnail image.
     */
    public void setThumbnail(RasterImage value) {
        // The replaced thumbnail is disposed here, so the instance owns any image passed to this
        // setter.
        if (thumbnail != null) {
            thumbnail.dispose();
        }

        if (value != null) {
            // Each dimension is written as a single byte, so 255 is the largest one that can be
            // stored.
            if (value.getHeight() > 255 || value.getWidth() > 255) {
                throw new JpegException("Thumbnail width or height cannot be over 255 pixels.");
            }

            // Three bytes per pixel plus 16 header bytes must fit the 16-bit segment length: 21839
            // pixels give 65517 + 16 = 65533 and pass, 21840 give 65536 and fail; a 150 by 145
            // image (21750 pixels) is accepted.
            if ((value.getWidth() * value.getHeight() * 3) + 16 > 65535) {
                throw new JpegException("Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
            }
        }

        thumbnail = value;
    }

    /**
     * Gets format version.
     */
    public short getVersion() {
        return version;
    }

    /**
     * Sets format version.
     */
    public void setVersion(short value) {
        version = value;
    }

    /**
     * Gets horizontal pixel density.
     */
    public short getXDensity() {
        return xDensity;
    }

    /**
     * Sets horizontal pixel density.
     */
    public void setXDensity(short value) {
        xDensity = value;
    }

    /**
     * Gets vertical pixel density.
     */
    public short getYDensity() {
        return yDensity;
    }

    /**
     * Sets vertical pixel density.
     */
    public void setYDensity(short value) {
        yDensity = value;
    }

    /**
     * Reads JFIF data.
     */
    public static JFIFData read(JpegDataReader context) {
        JFIFData jfif = null;

        int[] len = {0};
        // readUInt16 and readByte hand back their value in element 0 of the array passed in.
        context.readUInt16(len);
        int length = len[0];

        byte[] magic = new byte[5];
        context.readBytes(magic, 0, IDENTIFIER.length);
        // Five bytes are read, matching IDENTIFIER's length including its trailing zero byte.
        String headerIdentifier = TextEncodings.getHeaderEncoding().getString(magic, 0, IDENTIFIER.length);
        if (StringHelper.startsWith(headerIdentifier, "JFIF")) {
            // The stored length includes its own two bytes (write counts them in its 16), so they
            // are taken off before comparing with HEADER_LENGTH.
            length -= 2;
            if (length >= HEADER_LENGTH) {
                // create instance
                jfif = new JFIFData();

                // read data
                int[] tmp = {0};
                // Values are read as unsigned 16-bit and narrowed to short; a density of 40000 is
                // kept as -25536, and write restores it with & 0xffff.
                context.readUInt16(tmp);
                jfif.version = (short) tmp[0];
                context.readByte(tmp);
                jfif.densityUnits = (byte) tmp[0];
                context.readUInt16(tmp);
                jfif.xDensity = (short) tmp[0];
                context.readUInt16(tmp);
                jfif.yDensity = (short) tmp[0];

                // thumbnail
                int offset = length - HEADER_LENGTH;
                // Thumbnail width and height are read only when at least two bytes remain past
                // HEADER_LENGTH; for a stored length of 20, length becomes 18 and offset 5,
                // leaving 3 after the dimensions.
                if (offset >= 2) {
                    context.readByte(tmp);
                    int width = tmp[0];
                    context.readByte(tmp);
                    int height = tmp[0];
                    offset -= 2;
                    // A thumbnail is built only when bytes remain and neither dimension is zero;
                    // the loop then reads 3 * width * height bytes.
                    if ((offset >= 1) && (width != 0) && (height != 0)) {
                        int count = width * height;
                        int[] pixels = new int[count];
                        int[] r = tmp;
                        int[] g = {0};
                        int[] b = {0};
                        for (int i = 0; i < count; i++) {
                            context.readByte(r);
                            context.readByte(g);
                            context.readByte(b);
                            // Packs R, G and B into the low 24 bits; the alpha byte stays zero.
                            pixels[i] = (r[0] << 16) + (g[0] << 8) + b[0];
                        }
                        jfif.thumbnail = new JpegImage(width, height);
                        jfif.thumbnail.saveArgb32Pixels(new Rectangle(0, 0, width, height), pixels);
                        return jfif;
                    }
                }
                // Without a thumbnail, the remaining offset bytes are skipped and the instance is
                // returned with a null thumbnail.
                context.skip(offset);
                return jfif;
            }
        }

        // A JFXX extension segment is skipped and null is returned, so callers get no data from
        // it.
        if (StringHelper.startsWith(headerIdentifier, "JFXX")) {
            context.skip(length + 1);
        }

        // Null also results when a JFIF header is shorter than HEADER_LENGTH or the identifier is
        // neither JFIF nor JFXX.
        return jfif;
    }

    /**
     * Writes JFIF data to context writer.
     */
    static void write(JFIFData jfif, JpegStreamWriter context
    ) {
        // The setter's limits are checked again before any byte is written, so a failure leaves
        // the writer untouched.
        if (jfif.thumbnail != null) {
            if (jfif.thumbnail.getHeight() > 255 || jfif.thumbnail.getWidth() > 255) {
                throw new JpegException("Thumbnail width or height cannot be over 255 pixels.");
            }

            if ((jfif.thumbnail.getWidth() * jfif.thumbnail.getHeight() * 3) + 16 > 65535) {
                throw new JpegException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
            }
        }

        // 0xFF followed by 0xE0 is the JPEG APP0 marker.
        context.writeByte((byte) -1);
        context.writeByte((byte) 0xe0);

        // 16 counts the length field, identifier, version, units, both densities and the two
        // thumbnail dimension bytes; a 10 by 10 thumbnail gives 16 + 300 = 316.
        context.writeUInt16((((16 + ((jfif.thumbnail != null) ? (jfif.thumbnail.getWidth() * jfif.thumbnail.getHeight() * 3) : 0)) & 0xffff)));

        // identifier
        context.writeByte((byte) 0x4a);
        context.writeByte((byte) 0x46);
        context.writeByte((byte) 0x49);
        context.writeByte((byte) 0x46);
        context.writeByte((byte) 0);

        // version
        context.writeByte((byte) 1);
        context.writeByte((byte) 1);

        // density
        context.writeByte(jfif.densityUnits);
        // & 0xffff turns a negative short back into its unsigned 16-bit value.
        context.writeUInt16((((jfif.xDensity) & 0xffff)));
        context.writeUInt16((((jfif.yDensity) & 0xffff)));

        // thumbnail
        if (jfif.thumbnail != null) {
            // The casts lose nothing because both dimensions were checked to be at most 255.
            context.writeByte((byte) jfif.thumbnail.getWidth());
            context.writeByte((byte) jfif.thumbnail.getHeight());

            int[] pixels = jfif.thumbnail.loadArgb32Pixels(new Rectangle(0, 0, jfif.thumbnail.getWidth(), jfif.thumbnail.getHeight()));
            for (int pixel : pixels) {
                // Only red, green and blue are written, three bytes per pixel in the order read
                // expects; alpha is dropped.
                context.writeByte((byte) ((pixel >> 16) & 0xff));
                context.writeByte((byte) ((pixel >> 8) & 0xff));
                context.writeByte((byte) ((pixel) & 0xff));
            }
        } else {
            // Zero width and height mark an absent thumbnail, which read treats as no thumbnail.
            context.writeByte((byte) 0);
            context.writeByte((byte) 0);
        }
    }
}
