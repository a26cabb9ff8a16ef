/*
 * Holds the fields of a JFIF application segment: density units, horizontal and vertical density,
 * version and an optional RGB thumbnail. It also moves these fields between a stream and this
 * object. load parses a segment from a BufferedStreamReader that sits just after the marker, and
 * returns a filled header, or null when the identifier is not JFIF. write emits the whole segment,
 * marker included, through a MarkerWriter. setThumbnail and write apply the same size limits so
 * the segment length fits in 16 bits, and setThumbnail disposes the thumbnail it replaces.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class JfifHeader {
    /**
     * Holds the same five bytes that write emits literally after the segment length.
     */
    static final byte[] JFIF_IDENTIFIER = new byte[] { (byte) 0x4A, (byte) 0x46, (byte) 0x49, (byte) 0x46, (byte) 0x00 };

    private byte densityUnits;
    private RasterImage2 thumbnail;
    /**
     * Defaults to 0x102; load overwrites it with the two-byte value read from the stream.
     */
    private short version = (short) 0x102;
    /**
     * Densities are kept as signed shorts, and write masks them with 0xffff, so a stored 40000,
     * held here as -25536, is written back as 40000.
     */
    private short xDensity;
    private short yDensity;

    public JfifHeader() {
        this.thumbnail = null;
    }

    public final byte getDensityUnits() {
        return densityUnits;
    }

    public final void setDensityUnits(byte value) {
        densityUnits = value;
    }

    public final RasterImage2 getThumbnail() {
        return thumbnail;
    }

    /**
     * Disposes any current thumbnail that implements IDisposable, then checks the new one against
     * the limits write uses: width and getPixelFormatCode each at most 255, and width ×
     * getPixelFormatCode × 3 + 16 at most 0xffff. A null value just clears the thumbnail.
     */
    public final void setThumbnail(RasterImage2 value) {
        IDisposable disposable = TypeHelper.asType(thumbnail, IDisposable.class);
        if (disposable != null) {
            disposable.dispose();
        }
        RasterImage2 tm = value;
        if (tm != null) {
            if ((tm.getPixelFormatCode() > 255) || (tm.getWidth() > 255)) {
                throw new JpegException("Thumbnail width or height cannot be over 255 pixels.");
            }
            // The 16 header bytes plus 3 per pixel must fit the 16-bit segment length; (65535 −
            // 16) / 3 rounds down to the 21839 pixels in the message.
            if ((((tm.getWidth() * tm.getPixelFormatCode()) * 3) + 0x10) > 0xffff) {
                throw new JpegException("Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
            }
        }
        this.thumbnail = value;
    }

    public final void setVersion(short value) {
        version = value;
    }

    public final short getXDensity() {
        return xDensity;
    }

    public final void setXDensity(short value) {
        xDensity = value;
    }

    public final short getYDensity() {
        return yDensity;
    }

    public final void setYDensity(short value) {
        yDensity = value;
    }

    /**
     * Reads the two-byte segment length, then five identifier bytes decoded with the default text
     * encoding. On a JFIF match it reads version, units, densities and thumbnail in stream order.
     * On a JFXX match it skips blob_size + 1 bytes and returns null. Any other identifier also
     * returns null and leaves the reader after the five bytes.
     */
    public static JfifHeader load(BufferedStreamReader reader) {
        JfifHeader jfifHeader = null;
        // Each read goes through a one-element array that the reader fills as an out-parameter.
        int[] len = new int[1];
        reader.readUInt16(len);
        int blob_size = len[0];
        byte[] blob_data = new byte[5];
        reader.read(blob_data, 0, blob_data.length);
        String ident = TextEncodings.getDefault().getString(blob_data, 0, blob_data.length);
        if (StringHelper.areEqual(ident, "JFIF")) {
            jfifHeader = new JfifHeader();
            int[] versionValue = new int[1];
            reader.readUInt16(versionValue);
            int version = versionValue[0];
            int[] unitsValue = new int[1];
            reader.readUInt8(unitsValue);
            {
                jfifHeader.densityUnits = (byte) unitsValue[0];
            }
            int[] xDensityValue = new int[1];
            reader.readUInt16(xDensityValue);
            int xDens = xDensityValue[0];
            int[] yDensityValue = new int[1];
            reader.readUInt16(yDensityValue);
            int yDens = yDensityValue[0];
            jfifHeader.xDensity = (short) xDens;
            jfifHeader.yDensity = (short) yDens;
            int[] widthValue = new int[1];
            reader.readUInt8(widthValue);
            int thumbnailW = widthValue[0];
            int[] heightValue = new int[1];
            reader.readUInt8(heightValue);
            int thumbnailH = heightValue[0];
            // A zero width or height means no thumbnail pixels follow, so nothing more is read.
            if ((thumbnailH != 0) && (thumbnailW != 0)) {
                int[] pixels = new int[thumbnailW * thumbnailH];
                for (int i = 0; i < pixels.length; ++i) {
                    int r = 0, g = 0, b = 0;
                    int[] red = new int[1];
                    reader.readUInt8(red);
                    r = red[0];
                    int[] green = new int[1];
                    reader.readUInt8(green);
                    g = green[0];
                    int[] blue = new int[1];
                    reader.readUInt8(blue);
                    b = blue[0];
                    // Packs one three-byte sample as 0xRRGGBB with a zero top byte; red 0x12,
                    // green 0x34 and blue 0x56 give 0x123456.
                    pixels[i] = (r << 16) + (g << 8) + b;
                }
                // The packed pixels are stored row by row over the whole thumbnail rectangle.
                jfifHeader.thumbnail = new JpegImage2(thumbnailW, thumbnailH);
                jfifHeader.thumbnail.saveArgb32Pixels(new Rectangle2(0, 0, thumbnailW, thumbnailH), pixels);
            }
            jfifHeader.version = (short) version;
        } else if (StringHelper.areEqual(ident, "JFXX")) {
            reader.skip(blob_size + 1);
        }
        return jfifHeader;
    }

    /**
     * Validates the thumbnail before emitting anything, so an oversized one throws with no bytes
     * written.
     */
    public static void write(final JfifHeader header, MarkerWriter writer) {
        if (header.thumbnail != null) {
            if ((header.thumbnail.getPixelFormatCode() > 255) || (header.thumbnail.getWidth() > 255)) {
                throw new JpegException("Thumbnail width or height cannot be over 255 pixels.");
            }
            if ((((header.thumbnail.getWidth() * header.thumbnail.getPixelFormatCode()) * 3) + 0x10) > 0xffff) {
                throw new JpegException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
            }
        }
        // APP0 marker
        writer.writeByte5((byte) 0xff);
        writer.writeByte5((byte) 0xe0);
        // The segment length counts the 16 bytes of the length field and fixed fields, plus 3
        // bytes per thumbnail pixel; a 16 × 16 thumbnail gives 16 + 768 = 784.
        writer.writeUInt16(((0x10 + ((header.thumbnail != null) ? ((header.thumbnail.getWidth() * header.thumbnail.getPixelFormatCode()) * 3) : 0)) & 0xffff));
        writer.writeByte5((byte) 0x4a);
        writer.writeByte5((byte) 0x46);
        writer.writeByte5((byte) 0x49);
        writer.writeByte5((byte) 0x46);
        writer.writeByte5((byte) 0);
        // The version is emitted as the fixed bytes 1 and 1.
        writer.writeByte5((byte) 1);
        writer.writeByte5((byte) 1);
        writer.writeByte5(header.densityUnits);
        writer.writeUInt16((int) (header.xDensity & 0xffff));
        writer.writeUInt16((int) (header.yDensity & 0xffff));
        if (header.thumbnail != null) {
            // The width comes from getWidth and the height from getPixelFormatCode, each cast to
            // one byte, which the 255 checks above keep in range.
            writer.writeByte5((byte) header.thumbnail.getWidth());
            writer.writeByte5((byte) header.thumbnail.getPixelFormatCode());
            int[] pixels = header.getThumbnail().readRowsToArray(new Rectangle2(0, 0, header.thumbnail.getWidth(), header.thumbnail.getPixelFormatCode()));
            // Emits each pixel as red, green and blue bytes and drops the top byte, the reverse of
            // how load packs them.
            for (int pixel : pixels) {
                writer.writeByte5((byte) ((pixel >> 16) & 0xff));
                writer.writeByte5((byte) ((pixel >> 8) & 0xff));
                writer.writeByte5((byte) (pixel & 0xff));
            }
        } else {
            // A zero width and height tell a reader that no thumbnail data follows.
            writer.writeByte5((byte) 0x00);
            writer.writeByte5((byte) 0x00);
        }
    }
}
