/*
 * Reads a list of weights as an int count followed by that many 32-bit floats. The count is first
 * checked against the stream's remaining length. A negative or oversized count therefore throws
 * EditorException instead of reading past the end.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.c.a.e.internal.codec.BinaryArrays;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.WeightedFloats;

class ObjectRecordReader
{
    public static WeightedFloats readObject(BinaryReader2 reader)
    {
        WeightedFloats weightedFloats = new WeightedFloats();
        weightedFloats.setCount(reader.readInt32());
        checkFloatCount(weightedFloats.getCount(), reader);
        weightedFloats.setWeights(BinaryArrays.readFloats(weightedFloats.getCount(), reader));
        return weightedFloats;
    }

    /**
     * For example, count 5 needs 20 bytes: it passes with 20 bytes left and throws with 19.
     * Computing in long stops a count such as 0x40000000 from wrapping to zero bytes.
     */
    private static void checkFloatCount(int count, BinaryReader2 reader)
    {
        long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        if (count < 0 || (long)count * 4L > remaining)
        {
            throw new EditorException("Invalid number of values in the record.");
        }
    }
}
