/*
 * Reads one 4096-byte page: a 32-byte header, then 4064 bytes cut into 508 8-byte entries that
 * become blocks. An entry with the high bit of its first 32-bit word set becomes a ZeroedEntry,
 * kept only when not empty. Any other entry becomes a ValueBlock unless that word is 0 or
 * 0x7FFFFFFF.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class BlockPage {
    final PageHeader header;
    List<ByteBlockBase> blocks = new List<ByteBlockBase>();
    List<ValueBlock> entries = new List<ValueBlock>();

    BlockPage(BinaryReader2 reader) {
        byte[] buffheader = reader.readBytes(32);
        header = new PageHeader(buffheader);

        byte[] buffer = reader.readBytes(4064);
        BinaryReader2 ms = new BinaryReader2(new MemoryStream(buffer));
        try {
            // Addresses start at the header's root offset and advance by 4 per 8-byte entry, e.g.
            // 100, 104, 108, even for skipped entries.
            long address = header.rootOffset;
            while (ms.getBaseStream().getPosition() != ms.getBaseStream().getLength()) {
                byte[] blockbuff = ms.readBytes(8);
                long blockaddress = BitConverter.toUInt32(blockbuff, 0);
                if ((com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toUInt32(blockaddress, 10)
                        & 0x80000000L) != 0) {
                    ZeroedEntry newblock = new ZeroedEntry(address, blockbuff);
                    if (!newblock.isEmpty()) {
                        blocks.addItem(newblock);
                    }
                } else {
                    if ((blockaddress & 0xffffffffL) != 0 && (blockaddress & 0xffffffffL) != 0x7FFFFFFF) {
                        ValueBlock newblock = new ValueBlock(blockbuff, address);
                        blocks.addItem(newblock);
                    }
                }
                // Masking keeps the address an unsigned 32-bit value, so 0xFFFFFFFE + 4 wraps to
                // 2.
                address = (address & 0xffffffffL) + 4;
                address = address & 0xffffffffL;
            }
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }
}
