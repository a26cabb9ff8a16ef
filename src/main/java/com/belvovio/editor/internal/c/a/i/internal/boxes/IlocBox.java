package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A box of type 'iloc': where the data of each item stand, as extents of a file or of the item data box.
 */
public class IlocBox extends FullBox {

    /**
     * The location of one item.
     */
    public static class Item {
        public long itemId;
        public int constructionMethod;
        public int dataReferenceIndex;
        public long baseOffset;
        public long[] extentIndexes;
        public long[] extentOffsets;
        public long[] extentLengths;
    }

    public int offsetSize;
    public int lengthSize;
    public int baseOffsetSize;
    public int indexSize;
    public List<Item> items = new List<Item>();

    /**
     * Creates an instance of item location box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public IlocBox(BitStream bits, long len) {
        super(bits, 0x696C6F63 /* 'iloc' */, len);
        int v = version & 255;
        offsetSize = bits.readBits(4);
        lengthSize = bits.readBits(4);
        baseOffsetSize = bits.readBits(4);
        indexSize = bits.readBits(4); // reserved in version 0
        if (v == 0) {
            indexSize = 0;
        }
        long itemCount = bits.readBits(v < 2 ? 16 : 32) & 0xFFFFFFFFL;
        for (long i = 0; i < itemCount; i++) {
            Item item = new Item();
            item.itemId = bits.readBits(v < 2 ? 16 : 32) & 0xFFFFFFFFL;
            if (v == 1 || v == 2) {
                bits.skipBits(12);
                item.constructionMethod = bits.readBits(4);
            }
            item.dataReferenceIndex = bits.readBits(16) & 0xFFFF;
            item.baseOffset = readSized(bits, baseOffsetSize);
            int extentCount = bits.readBits(16) & 0xFFFF;
            item.extentIndexes = new long[extentCount];
            item.extentOffsets = new long[extentCount];
            item.extentLengths = new long[extentCount];
            for (int e = 0; e < extentCount; e++) {
                if ((v == 1 || v == 2) && indexSize > 0) {
                    item.extentIndexes[e] = readSized(bits, indexSize);
                }
                item.extentOffsets[e] = readSized(bits, offsetSize);
                item.extentLengths[e] = readSized(bits, lengthSize);
            }
            items.addItem(item);
        }
    }

    /**
     * Reads an unsigned value of 0, 4 or 8 bytes.
     */
    private static long readSized(BitStream bits, int byteCount) {
        if (byteCount == 8) {
            return ((bits.readBits(32) & 0xFFFFFFFFL) << 32) | (bits.readBits(32) & 0xFFFFFFFFL);
        }
        return byteCount == 0 ? 0 : bits.readBits(byteCount * 8) & 0xFFFFFFFFL;
    }
}
