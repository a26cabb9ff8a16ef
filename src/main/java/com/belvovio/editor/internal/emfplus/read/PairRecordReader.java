/*
 * Reads an int count and then that many floats through ArrayReaders into a Weights record. The
 * count must be read first because it sizes the float array that follows.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.binary.readers.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Weights;
import com.belvovio.editor.internal.io2.BinaryReader2;

class PairRecordReader
{
    public static Weights readPairRecord(BinaryReader2 source)
    {
        Weights pairRecord = new Weights();
        pairRecord.setCount(source.readInt());
        pairRecord.setValues(ArrayReaders.readFloatArray(pairRecord.getCount(), source));
        return pairRecord;
    }
}
