package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PackedEntry;

public class TableBorders extends BaseXmlWriter {
    private PackedEntry top;
    private PackedEntry left;
    private PackedEntry bottom;
    private PackedEntry right;
    private PackedEntry horizontal;
    private PackedEntry vertical;

    /**
     * Read and write call into all six entries, so each one starts as an empty PackedEntry rather
     * than null.
     */
    public TableBorders() {
        top = new PackedEntry();
        left = new PackedEntry();
        bottom = new PackedEntry();
        right = new PackedEntry();
        horizontal = new PackedEntry();
        vertical = new PackedEntry();
    }

    public PackedEntry getTop() {
        return top;
    }
    public void setTop(PackedEntry value) {
        top = value;
    }

    public PackedEntry getLeft() {
        return left;
    }
    public void setLeft(PackedEntry value) {
        left = value;
    }

    public PackedEntry getBottom() {
        return bottom;
    }
    public void setBottom(PackedEntry value) {
        bottom = value;
    }

    public PackedEntry getRight() {
        return right;
    }
    public void setRight(PackedEntry value) {
        right = value;
    }

    public PackedEntry getHorizontal() {
        return horizontal;
    }
    public void setHorizontal(PackedEntry value) {
        horizontal = value;
    }

    public PackedEntry getVertical() {
        return vertical;
    }
    public void setVertical(PackedEntry value) {
        vertical = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The leading byte must be 0x18; any other value throws before any border entry is read,
        // so a stream is either read whole or rejected.
        if (BitConverter2.readByte(reader) != 0x18) {
            throw new FormatException2("'TableBordersOperand80' structure is not valid");
        }
        // The entries are read in the order top, left, bottom, right, horizontal, vertical; write
        // must keep the same order or a round trip shifts every border.
        getTop().writeValue(reader);
        getLeft().writeValue(reader);
        getBottom().writeValue(reader);
        getRight().writeValue(reader);
        getHorizontal().writeValue(reader);
        getVertical().writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Writes the same 0x18 marker that read checks for, so read accepts what write produces.
        BitConverter2.writeByte(writer, (short) 0x18);
        getTop().writeValue(writer);
        getLeft().writeValue(writer);
        getBottom().writeValue(writer);
        getRight().writeValue(writer);
        getHorizontal().writeValue(writer);
        getVertical().writeValue(writer);
    }
}
