/*
 * Holds the fields of a JFIF APP0 segment (density units, horizontal and vertical density, version
 * and an optional thumbnail) and converts them to and from the byte stream. read parses one
 * segment, reading its length first, and builds a header only when the signature matches. write
 * validates the thumbnail, then emits marker, length, signature, version, density and thumbnail in
 * that order. The thumbnail is kept as packed 0xRRGGBB pixels, with three bytes per pixel in the
 * stream, and its size is bounded both per side and by the 16-bit segment length.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/*
 * The JFIF header for a regular JPEG file. Can hold a thumbnail for
 fast previewing. JFIF header is written immediately after SOI
 marker.
 */
public final class JfifHeader {
    final static byte[] jfifSignature = {'J', 'F', 'I', 'F', 0x0};
    private byte densityUnits;
    private RasterImage3 thumbnail;
    private short version = 0x102;
    /**
     * Densities are unsigned 16-bit values held in a short, so a density of 40000 comes back from
     * the getter as a negative number.
     */
    private short xDensity;
    private short yDensity;

    public JfifHeader() {
        this.thumbnail = null;
    }

    public byte getDensityUnits() {
    	return this.densityUnits;
    }
    
    public void setDensityUnits(byte value) {
    	this.densityUnits=value;
    }
    
    /**
     * get/set Thumbnail data
     */
    public RasterImage3 getThumbnail() {
        return this.thumbnail;
    }

    /**
     * Null clears the thumbnail without checks. Otherwise a 120x120 thumbnail needs 14400 * 3 + 16
     * = 43216 bytes and is accepted, while a 150x150 one needs 67516 and is rejected by the second
     * check even though each side is under 255.
     */
    public void setThumbnail(RasterImage3 value) {
        if (value != null) {
            if (value.getHeight() > 255 || value.getWidth() > 255) {
                throw new com.belvovio.editor.internal.c.a.i.internal.argumentexceptions.ArgumentOutOfRangeException("Thumbnail width or height cannot be over 255 pixels.");
            }

            if ((value.getWidth() * value.getHeight()) * 3 + 16 > TypeHelper.toUnsigned(65535, 8)) {
                // the segment length is limited to 0xffff; after the 16 header bytes
                // there is room for 21839 pixels of 3 bytes each.
                throw new com.belvovio.editor.internal.c.a.i.internal.argumentexceptions.ArgumentOutOfRangeException("Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
            }
        }

        this.thumbnail = value;
    }

    public short getVersion() {
    	return this.version;
    }
    
    public void setVersion(short value) {
    	this.version=value;
    }
   

    public short getXDensity() {
    	return this.xDensity;
    }
    
    public void setXDensity(short value) {
    	this.xDensity=value;
    }
   

    public short getYDensity() {
    	return this.yDensity;
    }
    
    public void setYDensity(short value) {
    	this.yDensity=value;
    }
   


    /**
     * Expects the stream to be positioned at the segment's length field, just after the APP0
     * marker, and returns null when the five bytes after the length do not match the signature.
     */
    public static JfifHeader read(DecodingBuffer fileData) 
    {
        int chunkSize = 0;
        int[] Itemp1 = new int[1], Itemp2 = Itemp1;
        fileData.readUInt16(Itemp2);
        int Itemp = Itemp1[0];
        chunkSize = Itemp;

        byte[] byteMarker = new byte[5]; // 5 bytes \0 terminated string
        // 5 bytes JFIF
        fileData.readBytes(byteMarker, 5);
        JfifHeader header = null;
        if (StringHelper.areEqual(TextEncodings.getLatin1().getString(byteMarker, 0, byteMarker.length), "JFIF")) {
            header = new JfifHeader();
            Itemp1 = new int[1];
            fileData.readUInt16(Itemp1);
            Itemp = Itemp1[0];
            int version = Itemp;

            Itemp1 = new int[1];
            fileData.readByte(Itemp1);
            Itemp = Itemp1[0];
            header.densityUnits = (byte) Itemp;

            Itemp1 = new int[1];
            fileData.readUInt16(Itemp1);
            Itemp = Itemp1[0];
            int xDensity = Itemp;

            Itemp1 = new int[1];
            fileData.readUInt16(Itemp1);
            Itemp = Itemp1[0];
            int yDensity = Itemp;

            header.xDensity = (short) xDensity;
            header.yDensity = (short) yDensity;

            // thumbnail
            Itemp1 = new int[1];
            fileData.readByte(Itemp1);
            Itemp = Itemp1[0];
            int thumbnailWidth = Itemp;

            Itemp1 = new int[1];
            fileData.readByte(Itemp1);
            Itemp = Itemp1[0];
            int thumbnailHeight = Itemp;
            // A width or height of zero means no thumbnail, and no pixel bytes are read.
            if (thumbnailHeight != 0 && thumbnailWidth != 0) {
                int imageDataCount = thumbnailHeight * thumbnailWidth;
                int[] imageData = new int[imageDataCount];
                for (int i = 0; i < imageDataCount; i++) {
                    Itemp1 = new int[1];
                    fileData.readByte(Itemp1);
                    Itemp = Itemp1[0];
                    int red = Itemp;

                    Itemp1 = new int[1];
                    fileData.readByte(Itemp1);
                    Itemp = Itemp1[0];
                    int green = Itemp;

                    Itemp1 = new int[1];
                    fileData.readByte(Itemp1);
                    Itemp = Itemp1[0];
                    int blue = Itemp;

                    // Packs the three bytes as 0xRRGGBB; for example, red 0x12, green 0x34 and
                    // blue 0x56 give 0x123456, which write unpacks with the same shifts.
                    imageData[i] = (red << 16) + (green << 8) + (blue << 0);


                }
                
              // Each side was read from a single byte, so it is at most 255, and the pixel array
              // fills the whole image.
              header.thumbnail = new JpegImage2(thumbnailWidth, thumbnailHeight);
              header.thumbnail.writeRegionPixels(new IntRectangle(0, 0, thumbnailWidth, thumbnailHeight),  imageData);
            }
            header.version = (short) version;
        } 
      return header;
    } 


    /**
     * Repeats the setThumbnail checks because the thumbnail field is also set by read. A violation
     * throws before any byte is written, so the output stream is left untouched.
     */
    public static void write(JfifHeader header, JpegStreamWriter data) {
        if (header.thumbnail != null) {
            if (header.thumbnail.getHeight() > 255 || header.thumbnail.getWidth() > 255) {
                throw new com.belvovio.editor.internal.c.a.i.internal.argumentexceptions.ArgumentOutOfRangeException("Thumbnail width or height cannot be over 255 pixels.");
            }

            if ((header.thumbnail.getWidth() * header.thumbnail.getHeight()) * 3 + 16 > TypeHelper.toUnsigned(65535, 8)) {
                // the segment length is limited to 0xffff; after the 16 header bytes
                // there is room for 21839 pixels of 3 bytes each.
                throw new com.belvovio.editor.internal.c.a.i.internal.argumentexceptions.ArgumentOutOfRangeException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
            }
        }

        // APP0 marker
        data.writeByte((byte) 0xff);
        data.writeByte((byte) 0xe0);
        // Header length
        data.writeUInt16(TypeHelper.toUnsigned(16 + (header.thumbnail != null ? header.thumbnail.getWidth() * header.thumbnail.getHeight() * 3 : 0), 9));
        // JFIF ASCII
        data.writeByte((byte) 'J');
        data.writeByte((byte) 'F');
        data.writeByte((byte) 'I');
        data.writeByte((byte) 'F');
        data.writeByte((byte) 0);
        // JFIF version
        data.writeByte((byte) 1);
        data.writeByte((byte) 1);
        // Density units
        data.writeByte(header.densityUnits);
        // Density
        data.writeUInt16(TypeHelper.toUnsigned(header.xDensity, 7));
        data.writeUInt16(TypeHelper.toUnsigned(header.yDensity, 7));

        if (header.thumbnail != null) {
            data.writeByte(TypeHelper.toUnsignedByte(header.thumbnail.getWidth(), 9));
            data.writeByte(TypeHelper.toUnsignedByte(header.thumbnail.getHeight(), 9));
            // Pixels come back as packed ints in the order readPixelRegion returns them, and each
            // is split into red, green and blue bytes, matching the packing used by read.
            int[] imageData = header.getThumbnail().readPixelRegion(new IntRectangle(0, 0, header.thumbnail.getWidth(), header.thumbnail.getHeight()));
            for (int i = 0; i < imageData.length; i++) {
                data.writeByte(TypeHelper.toUnsignedByte((imageData[i] >> 16) & 0xff, 9));
                data.writeByte(TypeHelper.toUnsignedByte((imageData[i] >> 8) & 0xff, 9));
                data.writeByte(TypeHelper.toUnsignedByte(imageData[i] & 0xff, 9));
            }
        } else {
            // Without a thumbnail, width and height are written as zero, which read takes as no
            // thumbnail.
            data.writeByte((byte) 0);
            data.writeByte((byte) 0);
        }

    }
}
