/*
 * Reads an EncodedBlock from a BlockSource. It records the start position and reads the count,
 * then for a positive count reads the mode, count + 1 offsets and the data, and finally records
 * the end position.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class BlockReader {
    private BlockSource source;

    public BlockReader(BlockSource source) {
        this.source = source;
    }

    void readBlock(EncodedBlock block) {
        block.setDataStart(source.position());
        block.setCount(source.count());

        // A negative count is invalid, and a count of Integer.MAX_VALUE would overflow the count +
        // 1 offset array size below.
        if (block.getCount() < 0 || block.getCount() == Integer.MAX_VALUE) {
            throw new IllegalStateException("Invalid INDEX count: " + block.getCount());
        }

        if (block.getCount() > 0) {
            block.setMode(source.mode());

            block.setOffsets(new int[block.getCount() + 1]);
            for (int i = 0; i <= block.getCount(); ++i) {
                block.getOffsets()[i] = source.readOffset(block.getMode() & 0xff);
            }

            int lastOffset = block.getOffsets()[block.getOffsets().length - 1];
            if (lastOffset < 1) {
                throw new IllegalStateException("Invalid INDEX offset: " + lastOffset);
            }

            // The last offset is one past the data length, so offsets [1, 4, 6] with count 2 give
            // 5 data bytes.
            block.setData(new byte[lastOffset - 1]);
            for (int i = 0; i < block.getData().length; i++) {
                block.getData()[i] = source.readByte();
            }
        }
        // The data end is inclusive: one before the source position after the last byte read.
        block.setDataEnd(source.position() - 1);
    }
}
