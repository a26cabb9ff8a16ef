package com.belvovio.editor.internal.imaging.tiff;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Bitmap information header (for TIFF).
 */
public class BmpInfoHeader {
    
    public boolean skipped = false;
    public int headerSize;
    public int width;
    public int height;
    public int planes;
    public int bitCount;
    public long compression;
    public long imageSize;
    public int xPelsPerMeter;
    public int yPelsPerMeter;
    public long colorsUsed;
    public long colorsImportant;
    
    
    public BmpInfoHeader() {
        // Default matches the 40-byte layout that write emits: 4 + 4 + 4 + 2 + 2 + 6 * 4.
        headerSize = 40;
    }
    
    public final void read(BinaryReader2 br) {
        // header size
        headerSize = br.readInt32();
        
        // headerSize, defines image structure, which differs from common
        switch (headerSize) {
            // A core header is 12 bytes: the 4-byte size plus four 16-bit fields. Compression,
            // resolution and colour counts are not read and keep their previous values, which are
            // zero on a new object.
            case 12: // 12-byte core header
                // header size was already read, now read the rest
                headerSize = 40; // convert to Windows format for checks
                width = br.readUInt16() & 0xFFFF;
                height = br.readUInt16() & 0xFFFF;
                planes = br.readUInt16();
                bitCount = br.readUInt16();
                break;
                
            // Consumes the same 36 bytes as the default branch but stores nothing. Only the
            // skipped flag tells callers that the fields are unset.
            case 19:
                // read past the fields without keeping them
                br.readInt32();
                br.readInt32();
                br.readUInt16();
                br.readUInt16();
                br.readUInt32();
                br.readUInt32();
                br.readInt32();
                br.readInt32();
                br.readUInt32();
                br.readUInt32();
                skipped = true;
                break;

            // Any other size is read as the 40-byte layout. Bytes of a larger header beyond these
            // 36 are left in the stream.
            default:
                // read the rest of the structure
                width = br.readInt32();
                height = br.readInt32();
                planes = br.readUInt16();
                bitCount = br.readUInt16();
                compression = br.readUInt32();
                imageSize = br.readUInt32();
                xPelsPerMeter = br.readInt32();
                yPelsPerMeter = br.readInt32();
                colorsUsed = br.readUInt32();
                colorsImportant = br.readUInt32();
                break;
        }
    }
    
    /**
     * Always writes 40 bytes, whatever header was read. The casts keep the low 32 bits of the
     * unsigned fields.
     */
    public final void write(BinaryWriter bw) {
        // BitmapInfoHeader
        bw.writeInt(headerSize); // Size
        bw.writeInt(width); // Width
        bw.writeInt(height); // Height
        bw.writeShort((short) planes); // Planes
        bw.writeShort((short) bitCount); // BitCount
        bw.writeInt((int) compression); // Compression
        bw.writeInt((int) imageSize); // SizeImage
        bw.writeInt(xPelsPerMeter); // XPelsPerMeter
        bw.writeInt(yPelsPerMeter); // YPelsPerMeter
        bw.writeInt((int) colorsUsed); // ColorsUsed
        bw.writeInt((int) colorsImportant); // ColorsImportant
    }
    
    /**
     * Returns the byte size of the colour masks or palette, not a row length.
     */
    public final int getStride() {
        int stride = 0;
        
        if ((bitCount & 0xFFFF) == 32) { // 32 bpp
            if ((compression & 0xFFFFFFFFL) == 3) { // 32 bpp with bit fields
                stride = 4 * 3; // three 4-byte bit masks
            }
        } else if ((bitCount & 0xFFFF) == 24) { // 24 bpp
            stride = 0;
        } else {
            // all palette entries are defined in table and each entry takes 4 bytes.
            int paletteSize;
            if ((colorsUsed & 0xFFFFFFFFL) != 0) {
                // Taken as stored and truncated to int. It is not checked against 1 << bitCount.
                paletteSize = (int) colorsUsed; // <= (1 << bitsPerPixel)
            } else {
                // An absent count means a full palette: 8 bpp gives 256 entries (1024 bytes) and 1
                // bpp gives 2 entries (8 bytes).
                paletteSize = 1 << (bitCount & 0xFFFF);
            }
            stride = paletteSize * 4;
        }
        
        return stride;
    }
}
