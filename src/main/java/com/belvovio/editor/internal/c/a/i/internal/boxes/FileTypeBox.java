package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * A box of type 'ftyp': the major brand, its version and the compatible brands.
 */
class FileTypeBox extends Box {

    public long majorBrand;
    public long minorVersion;
    public long[] compatibleBrands;

    /**
     * Creates an instance of file type box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public FileTypeBox(BitStream bits, long len) {
        super(0x66747970 /* 'ftyp' */, len);
        majorBrand = bits.readBits(32) & 0xFFFFFFFFL;
        minorVersion = bits.readBits(32) & 0xFFFFFFFFL;
        // the brands fill the rest of the box after the header and the two fields above
        compatibleBrands = new long[(int) Math.max(0, (len - 16) / 4)];
        for (int i = 0; i < compatibleBrands.length; i++) {
            compatibleBrands[i] = bits.readBits(32) & 0xFFFFFFFFL;
        }
    }
}
