/*
 * Reads the three header words and checks them, then unpacks one signed delta for each size from
 * startSize through endSize. The words are read at the table's own offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/**
 * OpenType Device table: per-ppem adjustments for the sizes startSize..endSize, packed 2, 4 or 8 bits
 * a value (delta format 1, 2 or 3) into 16-bit words, first value in the high bits, signed.
 */
class DeviceTable extends OpenTypeTable {
    private int startSize;
    private int endSize;
    private int deltaFormat;
    private GenericList<Integer> deltas = new GenericList<Integer>();

    DeviceTable(long offset) {
        super(offset);
    }

    @Override
    void read(BinaryReader2 binaryReader) {
        binaryReader.seek(this.offset);
        this.startSize = binaryReader.readUnsignedShortValue();
        this.endSize = binaryReader.readUnsignedShortValue();
        // Since endSize is at least startSize here, count below is at least 1, so at least one
        // word is read.
        if (this.endSize < this.startSize) {
            throw new LayoutException(StringExtensions.format("incorrect size values for device table StartSize = {0} EndSize={1}",
                    new Object[] { Int32Helper.toText(this.startSize), Int32Helper.toText(this.endSize) }));
        }
        this.deltaFormat = binaryReader.readUnsignedShortValue();
        if (this.deltaFormat < 1 || this.deltaFormat > 3) {
            throw new LayoutException(StringExtensions.format("incorrect DeltaFormat = {0} for device table",
                    new Object[] { Int32Helper.toText(this.deltaFormat) }));
        }
        // For example, delta format 2 gives 4-bit fields, so each word holds four deltas.
        int bits = 1 << this.deltaFormat;
        int count = this.endSize - this.startSize + 1;
        // Words are read only while deltas are still missing. Unused low fields of the last word
        // are ignored, so 5 sizes in format 2 read two words.
        while (this.deltas.size() < count) {
            int word = binaryReader.readUnsignedShortValue();
            // The right shift leaves the wanted field in the low bits, and the left shift drops
            // the fields above it. For example, format 1 with word 0xC000 at shift 14 gives field
            // 3, and (3 << 30) >> 30 is -1.
            for (int shift = 16 - bits; shift >= 0 && this.deltas.size() < count; shift -= bits) {
                // sign-extend the field
                this.deltas.addItem(((word >> shift) << (32 - bits)) >> (32 - bits));
            }
        }
    }
}
