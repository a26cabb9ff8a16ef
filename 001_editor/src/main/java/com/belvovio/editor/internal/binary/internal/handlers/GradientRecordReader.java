/*
 * Reads a WeightedFormat: a count, a weight, a mode and then a target array whose length is the
 * mode value. One of three readers is used, chosen by testing isBit11 first and isBit14 second.
 * The result is boxed and stored as the target, and the format replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.WeightedFormat;
import com.belvovio.editor.internal.c.a.i.internal.records2.PointArrayReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.PointFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectArrayReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Gradient record reader.
 * 
 */
public class GradientRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        WeightedFormat format = new WeightedFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        format.setCount(binaryReader.readInt());
        format.setWeight(binaryReader.readFloat());
        // The mode value read here is used below only as the element count of the target array.
        format.setMode(binaryReader.readInt());
        // isBit11 is tested before isBit14, so the point array reader wins when both hold. When
        // neither holds, the size array reader is used.
        if (format.isBit11())
        {
            // Example: a mode of 2 with isBit11 true reads two points through PointArrayReader.
            format.setTarget(ArrayHelper2.boxing((Object) PointArrayReader.readPoints(format.getMode(), binaryReader)));
        }
        else if (format.isBit14())
        {
            format.setTarget(ArrayHelper2.boxing((Object) PointFReader.readPointFArray(format.getMode(), binaryReader)));
        }
        else
        {
            format.setTarget(ArrayHelper2.boxing((Object) RectArrayReader.readSizes(format.getMode(), binaryReader)));
        }

        reader[0] = format;
        return true;
    }
}
