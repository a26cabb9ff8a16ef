/*
 * Buffers id-tagged byte blocks, then writes them as one record. The record is a header of three
 * ints (a fixed marker, the total length and the block count), then every block in insertion
 * order, then zero padding to a four-byte boundary. All addBlock calls must come before write,
 * because the length and count are computed from the blocks present at that moment.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

final class PropertyBlockWriter
{
    private com.belvovio.editor.internal.support.internal.BinaryWriter output;
    private ArrayList<LengthPrefixedBlock> blocks;
    
    PropertyBlockWriter(final com.belvovio.editor.internal.support.internal.BinaryWriter stream) {
        super();
        this.output = stream;
        this.blocks = new ArrayList<LengthPrefixedBlock>();
    }
    
    final void addBlock(final int id, final byte[] data) {
        com.belvovio.editor.internal.support.internal.ListUtil.add(this.blocks, new LengthPrefixedBlock(id, data));
    }
    
    final void write() throws Exception {
        // Starts at 12 for the three header ints and adds each block's getLength(); e.g. blocks of
        // 5 and 6 bytes give 23.
        int offset = 12;
        final Iterator<LengthPrefixedBlock> iterator = this.blocks.iterator();
        while (iterator.hasNext()) {
            final LengthPrefixedBlock block = iterator.next();
            offset += block.getLength();
        }
        this.output.writeInt(1163416648);
        this.output.writeInt(offset);
        this.output.writeInt(this.blocks.size());
        for (final LengthPrefixedBlock block2 : this.blocks) {
            block2.writeTo(this.output);
        }
        writePadding(this.output, offset);
    }

    /**
     * Zero bytes after length bytes of data, up to the next multiple of four (none when it is one
     * already); the padding is not counted in the length.
     */
    static void writePadding(com.belvovio.editor.internal.support.internal.BinaryWriter writer, int length) throws Exception {
        // Example: a length of 23 gives (4 - 3) & 3 = 1 zero byte; a length of 24 gives (4 - 0) &
        // 3 = 0.
        for (int i = (4 - (length & 3)) & 3; i > 0; i--) {
            writer.writeByte(0);
        }
    }
}
