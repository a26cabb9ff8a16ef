/*
 * Converts block ids to byte offsets and back, and pads a writer with 0xFFFFFFFF words up to a
 * 512-byte boundary.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

class StreamAlignment {
    static long blockToOffset(long id, boolean isMini) {
        // Ids are treated as unsigned 32-bit. With isMini, id 0 maps to 512 and offsetToBlock
        // undoes the added one; otherwise each unit is 64 bytes.
        if (isMini)
            return ((id & 0x0FFFFFFFFL) + 1) * 512;
        else
            return (id & 0x0FFFFFFFFL) * 64;
    }

    static long offsetToBlock(long offset, boolean isMini) {
        if (isMini)
            return (offset / 512) - 1;
        else
            return offset / 64;
    }

    static void alignToBlock(BinaryWriter writer) throws Exception {
        // Align to block size (write 0xFFFFFFFF values)
        while (writer.getBaseStream().getPosition() % 0x200 != 0) // 0x200 is 512
        {
            writer.writeUInt32(0xFFFFFFFFL);
        }
    }
}
