/*
 * Reads lists of unsigned 16-bit values from the context's reader into a RecordList. Each
 * CmxRecordReader overload casts its Object argument to RecordList and delegates. The plain form
 * reads a count, then that many values. The flag form does the same only when the flag is 1. The
 * indexed form hands the list to the context's element table and does not touch the reader.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjects;

import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.lists.RecordList;

public class ElementListHandler extends CmxObjectReader implements CmxRecordReader {
    public final void writeElements(CmxReaderContext context, RecordList elements) {
        this.writeCounted(context, elements);
    }

    /**
     * Any flag other than 1 reads nothing, so neither the stream position nor the list changes.
     */
    public final void writeElementsIf(CmxReaderContext context, RecordList elements, byte flag, int mask) {
        if (flag == 1) {
            this.writeCounted(context, elements);
        }

    }

    public final void writeElementAt(CmxReaderContext context, RecordList elements, int tableIndex) {
        // Masking keeps the table index in 0..65535, so an int of -1 selects entry 65535.
        context.getTables().getElementTable().write(tableIndex & '\uffff', elements.getElements());
    }

    private void writeCounted(CmxReaderContext context, RecordList elements) {
        DataReader reader = context.getReader();
        int count = reader.readUnsignedShort();
        int countIndex = 0;
        // The count travels in a one-element array so clampCount can replace it before it becomes
        // the loop bound.
        int[] countRef = new int[]{count};
        clampCount(context, countRef, 2);
        int value = countRef[countIndex];
        int total = value & '\uffff';

        // Both sides are masked to 16 bits, so a count of 0 reads nothing and a count of 3
        // consumes six bytes for three values.
        for(int index = 0; (index & '\uffff') < total; ++index) {
            value = reader.readUnsignedShort() & '\uffff';
            elements.add(value & '\uffff');
        }

    }

    @Override
    public void write(CmxReaderContext context, Object elements, int tableIndex) {
        RecordList target = (RecordList)elements;
        CmxReaderContext current = context;
        this.writeElementAt(current, target, tableIndex);
    }

    @Override
    public void write(CmxReaderContext context, Object elements, byte flag, int mask) {
        RecordList target = (RecordList)elements;
        CmxReaderContext current = context;
        this.writeElementsIf(current, target, flag, mask);
    }

    @Override
    public void write(CmxReaderContext context, Object elements) {
        RecordList target = (RecordList)elements;
        CmxReaderContext current = context;
        this.writeElements(current, target);
    }
}
