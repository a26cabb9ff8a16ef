/*
 * Models the JFIF APP0 segment of a JPEG: density units, X and Y density, version and an optional
 * RGB thumbnail. read parses the segment body from a JpegRawDataReader and returns null when the
 * identifier does not start with "JFIF". write emits the whole segment, starting with the 0xFF
 * 0xE0 marker, to a JpegStream. setThumbnail and write apply the same two size limits, so the
 * segment length always fits its 16-bit field.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Holds additional JFIF information read from JPEG image file
/// </summary>
public final class JFIFData {
    /**
     * The five identifier bytes that write emits right after the segment length: "JFIF" followed
     * by a zero terminator.
     */
    final static byte[] Marker = new byte[] {(byte) 0x4A, (byte) 0x46, (byte) 0x49, (byte) 0x46, 0x00};

    //units for the x and y densities
    private byte densityUnits;
    public byte getDensityUnits() {
        return densityUnits;
    }

    public void setDensityUnits(byte value) {
        densityUnits = value;
    }

    private RasterImage thumbnail;
    public RasterImage getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(RasterImage value) {
        if (value != null) {
            // write stores each thumbnail dimension in a single byte, so 255 is the largest value
            // it can hold.
            if (value.getHeight() > 255 || value.getWidth() > 255)
                throw new JpegException("Thumbnail width or height cannot be over 255 pixels.");
            // The segment length covers 16 fixed bytes plus 3 bytes per pixel and must fit in 16
            // bits. An 85x85 thumbnail gives 7225*3+16 = 21691, which is accepted. 255x255 gives
            // 195091, which is rejected, so at most 21839 pixels fit.
            if (value.getWidth() * value.getHeight() * 3 + 16 > 0xFFFF)
                throw new JpegException(
                        "Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
        }
        // Passing null skips both checks and removes the thumbnail.
        thumbnail = value;
    }


    // JFIF version
    private short version = 0x0102;
    public short getVersion() {
        return version;
    }

    public void setVersion(short value) {
        version = value;
    }

    private short xDensity;
    public short getXDensity() {
        return xDensity;
    }

    public void setXDensity(short value) {
        xDensity = value;
    }

    private short yDensity;
    public short getYDensity() {
        return yDensity;
    }

    public void setYDensity(short value) {
        yDensity = value;
    }

    public JFIFData() {
        thumbnail = null;
    }

    /**
     * Expects the reader to sit on the length field just after the marker. The length is read but
     * does not bound the later reads. When the identifier does not match, only these 7 bytes are
     * consumed, the rest of the segment is left unread, and null is returned.
     */
    public static JFIFData read(JpegRawDataReader reader) {
        JFIFData data = null;

        // Each reader call returns its value through the first slot of a one-element int array, so
        // every field is read via dest and then copied out.
        int [] dest = new int[] {0};
        reader.getTwoBytes(dest);
        int length = dest[0];
        byte[] id = new byte[5];
        reader.getBytes(id, 5);
        // startsWith, rather than equality, lets the zero terminator in the fifth byte pass.
        if (StringExtensions.startsWith(Encoding.getUTF8().getString(id, 0, id.length), "JFIF")) {
            data = new JFIFData();
            int version = 0, xDensity = 0, yDensity = 0;
            int thumbnailWidth = 0, thumbnailHeight = 0;
            dest = new int[] {version};
            reader.getTwoBytes(dest);
            version = dest[0];
            dest = new int[] {((Number)data.densityUnits).intValue()};
            reader.getByte(dest);
            data.densityUnits = (byte)((Number)dest[0]).intValue();
            dest = new int[] {xDensity};
            reader.getTwoBytes(dest);
            xDensity = dest[0];
            dest = new int[] {yDensity};
            reader.getTwoBytes(dest);
            yDensity = dest[0];
            // The 16-bit values are narrowed to short, so densities above 32767 are stored as
            // negative shorts with the same bits.
            data.xDensity = (short) xDensity;
            data.yDensity = (short) yDensity;
            dest = new int[] {thumbnailWidth};
            reader.getByte(dest);
            thumbnailWidth = dest[0];
            dest = new int[] {thumbnailHeight};
            reader.getByte(dest);
            thumbnailHeight = dest[0];

            // A zero width or height means the segment has no pixel data, and thumbnail stays
            // null.
            if (thumbnailHeight != 0 && thumbnailWidth != 0) {
                int[] bmp = new int[thumbnailHeight * thumbnailWidth];
                int i = 0;

                int r = 0, g = 0, b = 0;
                int counter = 0;
                while (counter < bmp.length) {
                    dest = new int[] {r};
                    reader.getByte(dest);
                    r = dest[0];
                    dest = new int[] {g};
                    reader.getByte(dest);
                    g = dest[0];
                    dest = new int[] {b};
                    reader.getByte(dest);
                    b = dest[0];
                    // Packs one pixel as red in bits 16 to 23, green in bits 8 to 15 and blue in
                    // bits 0 to 7, with alpha left 0. For example, r=0x12, g=0x34, b=0x56 gives
                    // 0x123456.
                    bmp[i++] = (r << 16) + (g << 8) + b;
                    counter++;
                }

                // Assigned straight to the field, so setThumbnail's size checks are not run on a
                // thumbnail that was read.
                data.thumbnail = new JpegImage(thumbnailWidth, thumbnailHeight);
                data.thumbnail.savePixels(new Rectangle(0, 0, thumbnailWidth, thumbnailHeight), bmp);
            }

            data.version = (short)version;
        }

        return data;
    }

    /**
     * Field order is marker, length, identifier, version, units, densities, thumbnail size, then
     * RGB bytes. The checks repeat setThumbnail's because read can set the field without them.
     */
    static void write(JFIFData data, JpegStream stream) {
        if (data.thumbnail != null) {
            if (data.thumbnail.getHeight() > 255 || data.thumbnail.getWidth() > 255)
                throw new JpegException("Thumbnail width or height cannot be over 255 pixels.");
            if (data.thumbnail.getWidth() * data.thumbnail.getHeight() * 3 + 16 > 0xFFFF)
                throw new JpegException(
                        "Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
        }

        stream.writeByte((byte) 0xff);
        stream.writeByte((byte) 0xE0);
        // The 16 counts the length field itself (2), identifier (5), version (2), units (1),
        // densities (4) and thumbnail size (2). A 10x10 thumbnail gives 16+300 = 316.
        stream.writeShort(Operators.castToUInt16(16 + (data.thumbnail != null ? data.thumbnail.getWidth() * data.thumbnail.getHeight() * 3 : 0), 9)); //Segment length

        stream.writeByte((byte) (0x4A)); //id (JFIF)
        stream.writeByte((byte) (0x46));
        stream.writeByte((byte) (0x49));
        stream.writeByte((byte) (0x46));
        stream.writeByte((byte) 0);       //end
        stream.writeByte((byte) 1);       //JFIF version major
        stream.writeByte((byte) 1);       //JFIF version minor
        stream.writeByte(data.densityUnits); //Units for densities

        stream.writeShort(Operators.castToUInt16(data.xDensity, 7));  //X Density
        stream.writeShort(Operators.castToUInt16(data.yDensity, 7));  //Y Density

        if (data.thumbnail != null) {
            stream.writeByte((byte) data.thumbnail.getWidth());   //Thumbnail width
            stream.writeByte((byte) data.thumbnail.getHeight());  //Thumbnail height

            // Each packed pixel is split back into its three 8-bit channels and alpha is dropped,
            // the reverse of the packing in read.
            int[] thumbnailData = data.getThumbnail().loadPixels(new Rectangle(0, 0, data.thumbnail.getWidth(), data.thumbnail.getHeight()));
            for (int i = 0; i < thumbnailData.length; i++) {
                   int p = thumbnailData[i];
                   int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
                   stream.writeByte((byte) r);
                   stream.writeByte((byte) g);
                   stream.writeByte((byte) b);
               }
        }
        else {
            // Zero dimensions tell read that no pixel data follows.
            stream.writeByte((byte) 0);   //Thumbnail width
            stream.writeByte((byte) 0);  //Thumbnail height
        }
    }
}
