/*
 * Reads an int count, then two float arrays of that same length: all the values first, then all
 * the samples, not interleaved pairs.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.codec.BinaryArrays;
import com.belvovio.editor.internal.c.a.e.internal.state.SampleVector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class SampleVectorReader {

    public static SampleVector readSampleVector(BinaryReader2 reader) {
        SampleVector result = new SampleVector();
        result.setCount(reader.readInt());
        result.setValues(BinaryArrays.readFloats(result.getCount(), reader));
        result.setSamples(BinaryArrays.readFloats(result.getCount(), reader));
        return result;
    }

}
