/*
 * Reads a ScaledFormat: a count, two ratios and then a rectangle whose reader depends on isBit14.
 * A copy of the rectangle is passed to copySpecTo, and the format replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ScaledFormat;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Transform record reader.
 * 
 */
public class TransformRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        ScaledFormat format = new ScaledFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        // The three scalars precede the rectangle in the stream, so their order must match the
        // record layout.
        format.setCount(binaryReader.readInt());
        format.setRatioX(binaryReader.readFloat());
        format.setRatioY(binaryReader.readFloat());
        // The count read above is stored but does not size anything in this method.
        if (format.isBit14())
        {
            format.copySpecTo(RectangleFReader.readPlainRectangle(binaryReader).copy());
        }
        else
        {
            format.copySpecTo(RectangleReader.readRectangle(binaryReader).copy());
        }

        reader[0] = format;
        return true;
    }
}
