/*
 * Serializes an EncodedBlock at a given position in the order BlockReader reads it back: the count
 * first, then the rest only when the count is positive.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class BlockEncoder {
    private BlockSink sink;

    public BlockEncoder(BlockSink sink) {
        this.sink = sink;
    }

    void writeBlock(EncodedBlock block, long position) {
        sink.seek(position);
        sink.writeCount(block.getCount());

        if (block.getCount() > 0) {
            sink.writeMode(block.getMode());

            // The inclusive bound writes count + 1 offsets, and the mode is masked to 0–255 so a
            // mode byte above 127 is not passed on as negative.
            for (int i = 0; i <= block.getCount(); ++i) {
                sink.writeOffset(block.getMode() & 0xff, block.getOffsets()[i]);
            }

            for (int i = 0; i < block.getData().length; i++) {
                sink.writeByte(block.getData()[i]);
            }
        }
    }
}
