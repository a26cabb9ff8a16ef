/*
 * Holds the fields of a BMP information header and reads them, together with the palette and pixel
 * bytes that follow, from an ImageInputStream. The reading constructor reads the common width,
 * height, planes and bit count, then picks the core, info or V4/V5 body by header size. Each body
 * sets a numeric bmpType from the bit count and compression and loads the remaining bytes into
 * pixelData, sized from the file size held by the ImageCache. The no-argument constructor prepares
 * a 40-byte header for writing, and writeHeader emits that layout.
 */
package com.belvovio.editor.internal.c.a.e.internal.bmpcodec.io;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

class BmpInfoHeader {
    /**
     * 12, 40, 108 or 124 when read; any other value makes the reading constructor throw.
     */
    public long headerSize;

    public int width;
    public int height;

    public int planes;
    public int bitCount;
    public long compression;
    public long sizeImage;
    public int xPelsPerMeter;
    public int yPelsPerMeter;
    public long clrUsed;
    public long clrImportant;

    public int redMask;
    public int greenMask;
    public int blueMask;
    public int alphaMask;

    public long csType;
    public int redEndpointX;
    public int redEndpointY;
    public int redEndpointZ;
    public int greenEndpointX;
    public int greenEndpointY;
    public int greenEndpointZ;
    public int blueEndpointX;
    public int blueEndpointY;
    public int blueEndpointZ;
    public long redGamma;
    public long greenGamma;
    public long blueGamma;

    /**
     * Set from the sign of the stored height, which is then kept as its magnitude.
     */
    public boolean topDown;
    /**
     * Every byte read after the header body, palette included; filled by readPixelData.
     */
    public byte[] pixelData;

    /**
     * 1 << bitCount, e.g. 256 for 8 bits.
     */
    public int paletteSize;

    int profileOffset = 0;
    int profileSize = 0;

    /**
     * Numeric code combining header kind, bit count and compression; stays 0 when a body meets a
     * bit count it does not list.
     */
    public int bmpType;

    public BmpInfoHeader() {
        // 40 is the size of the plain info header that writeHeader produces.
        this.headerSize = 40;
        this.width = 0;
        this.height = 0;
        this.topDown = true;
        this.planes = 1;
        this.bitCount = 0;
        this.paletteSize = 0;
        this.compression = 0;
        this.sizeImage = 0;
        this.xPelsPerMeter = 0;
        this.yPelsPerMeter = 0;
        this.clrUsed = 0;
        this.clrImportant = 0;
    }

    public BmpInfoHeader(ImageInputStream iis, ImageCache cache) throws IOException {
        headerSize = (int) iis.readInt();

        // A 12-byte core header stores width and height as 16-bit values; all other headers use
        // 32-bit values.
        if (headerSize == 12) {
            width = (int) iis.readShort();
            height = (int) iis.readShort();
        } else {
            width = (int) iis.readInt();
            height = (int) iis.readInt();
        }

        // A zero height also takes the else branch, staying 0 with topDown false.
        if (height > 0) {
            topDown = true;
        } else {
            topDown = false;
            height = -height;
        }

        planes = (int) iis.readShort();
        bitCount = (int) iis.readShort();
        // E.g. 8 bits give 256 and 24 bits give 16,777,216.
        paletteSize = 1 << bitCount;

        if (headerSize == 12) {
            // The core header has no compression or color-count fields, so those keep their
            // default of 0.
            readCoreBody(iis, cache);
        } else {

            // Unsigned 32-bit fields are kept in longs so that values above 2^31 - 1 stay
            // positive.
            compression = (long) iis.readUnsignedInt();
            sizeImage = iis.readUnsignedInt();
            xPelsPerMeter = (int) iis.readInt();
            yPelsPerMeter = (int) iis.readInt();
            clrUsed = iis.readUnsignedInt();
            clrImportant = iis.readUnsignedInt();

            if (headerSize == 40) {
                readInfoBody(iis, cache);
            } else if (headerSize == 108 || headerSize == 124) {
                readV4Body(iis, cache);
            } else {
                throw new RuntimeException("Invalid length of data");
            }
        }
    }

    private void readCoreBody(ImageInputStream iis, ImageCache cache) throws IOException {

        // Core headers map 1, 4, 8 and 24 bits to types 0–3.
        if (bitCount == 1)
            bmpType = 0;
        else if (bitCount == 4)
            bmpType = 1;
        else if (bitCount == 8)
            bmpType = 2;
        else if (bitCount == 24)
            bmpType = 3;

        int paletteEntrySize = 3;

        // Reads the rest of the file after the 14-byte file header and this header, rounded down
        // to whole 3-byte entries; e.g. a 1000-byte file gives (1000 - 14 - 12) / 3 * 3 = 972
        // bytes.
        int pixelDataSize = (int) ((cache.fileSize - 14 - headerSize) / paletteEntrySize) * paletteEntrySize;

        readPixelData(iis, pixelDataSize);

    }

    private void readPixelData(ImageInputStream iis, int pixelDataSize) throws IOException {
        // A negative size arises when fileSize is smaller than the headers it should contain.
        if (pixelDataSize < 0) {
            throw new IOException("Invalid length of data");
        }
        long streamLength = iis.length();
        // A negative length means the stream size is unknown; when the size is known, a request
        // beyond the remaining bytes fails before any allocation.
        if (streamLength >= 0) {
            if (pixelDataSize > streamLength - iis.getStreamPosition()) {
                throw new EOFException();
            }
            pixelData = new byte[pixelDataSize];
            iis.readFully(pixelData, 0, pixelDataSize);
            return;
        }
        // With an unknown length the data is read in 8 KB chunks, so the buffer grows only as
        // bytes arrive; e.g. 20000 bytes are read as 8192, 8192 and 3616, and an early end of
        // stream throws from readFully.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int remaining = pixelDataSize;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            iis.readFully(chunk, 0, n);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        pixelData = out.toByteArray();
    }

    private void readInfoBody(ImageInputStream iis, ImageCache cache) throws IOException {

        switch ((int) compression) {

            case 3: // BI_BITFIELDS
                // Bit-field images take types 8 and 9, and the three masks follow the header
                // directly.
                if (bitCount == 16)
                    bmpType = 8;
                else if (bitCount == 32)
                    bmpType = 9;

                redMask = (int) iis.readUnsignedInt();
                greenMask = (int) iis.readUnsignedInt();
                blueMask = (int) iis.readUnsignedInt();

                // A non-zero color count means a table of clrUsed four-byte entries follows; only
                // that table is read into pixelData here.
                if (clrUsed != 0) {

                    long colorTableSize = clrUsed * 4;
                    // clrUsed is at most 2^32 - 1, so the product fits in a long but may not fit
                    // in an int.
                    if (colorTableSize > Integer.MAX_VALUE) {
                        throw new IOException("Invalid length of data");
                    }
                    readPixelData(iis, (int) colorTableSize);
                }
                break;
            case 4: // BI_JPEG
            case 5: // BI_PNG
                // Embedded JPEG or PNG data reads nothing further here.
                bmpType = 16;
                break;
            case 0: // BI_RGB
            case 1: // BI_RLE8
            case 2: // BI_RLE4

                int paletteEntrySize = 4;

                // The same remainder calculation as the core body, but in four-byte steps; e.g. a
                // 1000-byte file gives (1000 - 14 - 40) / 4 * 4 = 944.
                int pixelDataSize = (int) ((cache.fileSize - 14 - headerSize) / paletteEntrySize) * paletteEntrySize;

                readPixelData(iis, pixelDataSize);

                // Uncompressed or RLE data maps 1, 4, 8, 24, 16 and 32 bits to types 4–9.
                if (bitCount == 1)
                    bmpType = 4;
                else if (bitCount == 4)
                    bmpType = 5;
                else if (bitCount == 8)
                    bmpType = 6;
                else if (bitCount == 24)
                    bmpType = 7;
                else if (bitCount == 16) {
                    // The 16-bit default is a 5-5-5 layout: red in bits 10–14, green in bits 5–9,
                    // blue in bits 0–4.
                    bmpType = 8;
                    // The default masks for 16 bits
                    redMask = 0x007C00;
                    greenMask = 0x0003E0;
                    blueMask = 0x00001F;
                } else if (bitCount == 32) {
                    bmpType = 9;
                    // The default masks for 32 bits
                    redMask = 0xFF0000;
                    greenMask = 0x00FF00;
                    blueMask = 0x0000FF;
                }

                break;
            default:
                // Any other compression code is rejected.
                throw new RuntimeException("Invalid compression");
        }
    }

    private void readV4Body(ImageInputStream iis, ImageCache cache) throws IOException {


        // V4 and V5 headers carry the channel masks themselves, alpha included, before the
        // color-space fields.
        redMask = (int) iis.readUnsignedInt();
        greenMask = (int) iis.readUnsignedInt();
        blueMask = (int) iis.readUnsignedInt();
        alphaMask = (int) iis.readUnsignedInt();
        csType = iis.readUnsignedInt();
        redEndpointX = (int) iis.readInt();
        redEndpointY = (int) iis.readInt();
        redEndpointZ = (int) iis.readInt();
        greenEndpointX = (int) iis.readInt();
        greenEndpointY = (int) iis.readInt();
        greenEndpointZ = (int) iis.readInt();
        blueEndpointX = (int) iis.readInt();
        blueEndpointY = (int) iis.readInt();
        blueEndpointZ = (int) iis.readInt();
        redGamma = iis.readUnsignedInt();
        greenGamma = iis.readUnsignedInt();
        blueGamma = iis.readUnsignedInt();

        // Only the 124-byte header adds the intent, the profile location and a reserved field.
        if (headerSize == 124) {
            iis.skipBytes(4); // intent
            profileOffset = (int) iis.readInt();
            profileSize = (int) iis.readInt();
            iis.skipBytes(4); // reserved
        }

        int paletteEntrySize = 4;

        // The remainder after the 14-byte file header and this header, in whole four-byte steps;
        // e.g. a 2000-byte file with a 108-byte header gives 1878 / 4 * 4 = 1876.
        int pixelDataSize = (int) ((cache.fileSize - 14 - headerSize) / paletteEntrySize) * paletteEntrySize;

        readPixelData(iis, pixelDataSize);

        switch ((int) compression) {
            case 4: // BI_JPEG
            case 5: // BI_PNG
                // Embedded JPEG or PNG becomes type 17 for a 108-byte header and type 18 for a
                // 124-byte one.
                if (headerSize == 108)
                    bmpType = 17;
                else if (headerSize == 124)
                    bmpType = 18;
                break;
            default:
                if (bitCount == 1)
                    bmpType = 10;
                else if (bitCount == 4)
                    bmpType = 11;
                else if (bitCount == 8)
                    bmpType = 12;
                else if (bitCount == 16) {
                    bmpType = 13;
                    // Only uncompressed 16-bit data gets the 5-5-5 default; other compression
                    // keeps the masks read above.
                    if ((int) compression == 0x0000) { // BI_RGB
                        // The default masks for 16 bits
                        redMask = 0x007C00;
                        greenMask = 0x0003E0;
                        blueMask = 0x00001F;
                    }
                } else if (bitCount == 24)
                    bmpType = 14;
                else if (bitCount == 32) {
                    bmpType = 15;
                    // Likewise, only uncompressed 32-bit data replaces the masks read above with
                    // the 8-8-8 default.
                    if ((int) compression == 0x0000) { // BI_RGB
                        // The default masks for 32 bits
                        redMask = 0xFF0000;
                        greenMask = 0x00FF00;
                        blueMask = 0x0000FF;
                    }
                }
        }
    }

    public void writeHeader(ImageOutputStream stream) throws IOException {
        // Writes exactly the 40-byte info layout; long fields are written as their low 32 bits,
        // and no mask or color-space fields follow.
        stream.writeInt((int) headerSize);
        stream.writeInt(width);
        stream.writeInt(height);
        stream.writeShort(planes);
        stream.writeShort(bitCount);
        stream.writeInt((int) compression);
        stream.writeInt((int) sizeImage);
        stream.writeInt(xPelsPerMeter);
        stream.writeInt(yPelsPerMeter);
        stream.writeInt((int) clrUsed);
        stream.writeInt((int) clrImportant);
    }
}
