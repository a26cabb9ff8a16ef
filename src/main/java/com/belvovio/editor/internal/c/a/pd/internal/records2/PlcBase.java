package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * A PLC: n + 1 32-bit values followed by n data elements of entrySize bytes each, n worked out from
 * the byte size the PLC was created with. Subclasses read and write one value or one element.
 */
public abstract class PlcBase extends BaseXmlWriter {
    protected List<Long> values = new ArrayList<Long>();
    protected List<BaseXmlWriter> children = new ArrayList<BaseXmlWriter>();
    private final long size;
    private int entrySize;

    protected PlcBase(long size) {
        this.size = size;
    }

    protected PlcBase() {
        this(0L);
    }

    public int getEntrySize() {
        return entrySize;
    }

    public void setEntrySize(int value) {
        entrySize = value;
    }

    protected abstract Object readEntry(BinaryReader2 reader);

    protected abstract Object readChild(BinaryReader2 reader);

    protected abstract void writeEntry(BinaryWriter writer, Object value);

    protected abstract void writeChild(BinaryWriter writer, Object value);

    @Override
    protected void emitValue(BinaryReader2 reader) {
        values.clear();
        children.clear();
        if (size < 4) {
            return;
        }

        // For example, 28 bytes with 8-byte elements hold 3 values and 2 elements.
        long count = (size - 4) / (4 + entrySize);
        for (long i = 0; i <= count; i++) {
            values.add((Long) readEntry(reader));
        }

        for (long i = 0; i < count; i++) {
            Object child = readChild(reader);
            // A PLC without data elements (entrySize 0) yields no children.
            if (child != null) {
                children.add((BaseXmlWriter) child);
            }
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        for (Long value : values) {
            writeEntry(writer, value);
        }

        for (BaseXmlWriter child : children) {
            writeChild(writer, child);
        }
    }
}
