/*
 * Holds one TIFF directory entry: a 16-bit tag, a 16-bit type, a 32-bit count and a 32-bit value
 * or offset. The two readFrom overloads read this same layout through the little- or big-endian
 * reader. Each read overwrites all four fields, which start at -1, so readIfd can reuse one
 * instance for every entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff5;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryReader;

public class TiffIfdEntry {
    private static final int NOT_SET = -1;

    private int tag = NOT_SET;
    private int type = NOT_SET;
    private int count = NOT_SET;
    private int valueOffset = NOT_SET;

    public void readFrom(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        tag = reader.readInt16();
        type = reader.readInt16();
        count = reader.readInt32();
        valueOffset = reader.readInt32();
    }

    public void readFrom(BigEndianBinaryReader reader) {
        tag = reader.readInt16();
        type = reader.readInt16();
        count = reader.readInt32();
        valueOffset = reader.readInt32();
    }

    public int getValueOffset() {
        return valueOffset;
    }

    public int getCount() {
        return count;
    }

    /**
     * Maps the raw TIFF tag number onto a TiffTag index. Any tag other than the four strip-related
     * ones becomes UNKNOWN, which readIfd skips.
     */
    public int getTagIndex(){
        int index;
            switch (this.tag) {
                case 0x0101:
                    index = TiffTag.IMAGE_LENGTH;
                    break;
                case 0x0111:
                    index = TiffTag.STRIP_OFFSETS;
                    break;
                case 0x0116:
                    index = TiffTag.ROWS_PER_STRIP;
                    break;
                case 0x0117:
                    index = TiffTag.STRIP_BYTE_COUNTS;
                    break;
                default:
                    index = TiffTag.UNKNOWN;
                    break;
            }
        return index;
    }

    public int getType(){
        // Throws for any type outside 1 to 5, including the -1 of an entry that has never been
        // read.
        if (this.type < 1 || this.type > 5)
            throw new ArgumentException2(StringUtil.INVALID_VALUE);

        return type;
    }
}
