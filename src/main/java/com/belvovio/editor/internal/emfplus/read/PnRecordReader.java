/*
 * Reads an int count and then that many floats through ArrayReaders into a SampleBuffer. The count
 * sizes the sample array, so it must come first.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.binary.readers.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.layout3.SampleBuffer;
import com.belvovio.editor.internal.io2.BinaryReader2;

class PnRecordReader
{
    public static SampleBuffer readPnRecord(BinaryReader2 source)
    {
        SampleBuffer fixedDataRecord = new SampleBuffer();
        fixedDataRecord.setCount(source.readInt());
        fixedDataRecord.setSamples(ArrayReaders.readFloatArray(fixedDataRecord.getCount(), source));
        return fixedDataRecord;
    }
}
