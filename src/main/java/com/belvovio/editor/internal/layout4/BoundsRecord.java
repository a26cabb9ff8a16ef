/*
 * Reads and writes an OfficeArt record holding a kind, an index and four integers copied from or
 * turned back into IndentSettings. readBody and writeBody use the same field order, with index
 * between top and width, and that order must stay the same in both.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class BoundsRecord extends OfficeArtRecord {
    int index;
    private int kind;
    private int left;
    private int top;
    private int width;
    private int height;

    BoundsRecord() {
        super(61458, 1);
    }

    /**
     * The indent fields map in order to left, top, width and height. A null bounds gives 0, 0, -1,
     * -1, which toBounds later returns as an IndentSettings.
     */
    BoundsRecord(int kind, int index, IndentSettings bounds) {
        this();
        this.kind = kind;
        this.index = index;
        if (bounds != null) {
            this.left = bounds.leftIndent;
            this.top = bounds.rightIndent;
            this.width = bounds.firstLineIndent;
            this.height = bounds.hangingIndent;
        } else {
            this.left = 0;
            this.top = 0;
            this.width = -1;
            this.height = -1;
        }

    }

    @Override
    protected final void readBody(BinaryReader2 reader) throws Exception {
        this.kind = reader.readInt();
        this.left = reader.readInt();
        this.top = reader.readInt();
        this.index = reader.readInt();
        this.width = reader.readInt();
        this.height = reader.readInt();
    }

    @Override
    protected final void writeBody(BinaryWriter writer) throws Exception {
        writer.write(this.kind);
        writer.write(this.left);
        writer.write(this.top);
        writer.write(this.index);
        writer.write(this.width);
        writer.write(this.height);
    }

    final IndentSettings toBounds() {
        return new IndentSettings(this.left, this.top, this.width, this.height);
    }
}
