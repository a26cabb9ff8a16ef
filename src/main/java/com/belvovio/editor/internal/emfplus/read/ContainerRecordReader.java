/*
 * Wraps one integer in a new Index record, reading it through PrimitiveReader rather than directly
 * from the source.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Index;
import com.belvovio.editor.internal.io2.BinaryReader2;

class ContainerRecordReader
{
    public static Index readContainerRecord(BinaryReader2 source)
    {
        Index containerRecord = new Index();
        containerRecord.setIndex(PrimitiveReader.readInt(source));
        return containerRecord;
    }
}
