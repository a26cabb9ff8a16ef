/*
 * Reads one int from the source, passes it to the assign method of a new PackedDescriptor, and
 * returns that descriptor.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.PackedDescriptor;
import com.belvovio.editor.internal.io2.BinaryReader2;

class IntegerRecordReader
{
    public static PackedDescriptor readIntegerRecord(BinaryReader2 source)
    {
        PackedDescriptor intRecord = new PackedDescriptor();
        intRecord.assign(source.readInt());
        return intRecord;
    }
}
