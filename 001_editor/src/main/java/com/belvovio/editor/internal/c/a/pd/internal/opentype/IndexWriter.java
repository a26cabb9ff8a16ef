/*
 * Writes a CffIndex at a given stream position. It writes the count, then, for a non-empty index,
 * the offset size, the offsets and the data bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class IndexWriter {
    private FontStreamWriter writer;

    public IndexWriter(FontStreamWriter writer) {
        this.writer = writer;
    }

    void writeIndex(CffIndex index, long position) {
        this.writer.seek(position);
        this.writer.write(index.getCount());
        if (index.getCount() > 0) {
            this.writer.write(index.getOffSize());
            // The loop runs count+1 times because the last offset marks where the data ends.
            for (int i = 0; i <= index.getCount(); i++) {
                this.writer.writeOffset(index.getOffSize() & 0xFF, index.getOffsets()[i]);
            }
            for (int i = 0; i < index.getData().length; i++) {
                this.writer.writeByte(index.getData()[i]);
            }
        }
    }
}
