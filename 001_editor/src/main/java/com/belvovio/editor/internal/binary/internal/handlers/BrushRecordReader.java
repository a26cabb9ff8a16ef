/*
 * Turns the record in reader[0] into an AnchoredFormat by reading a scale, three integers and then
 * an anchor array whose length is the third integer. The isBit14 flag chooses between PointFReader
 * and RectArrayReader.readSizes for that array, and the filled format replaces the original in
 * reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.AnchoredFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.records2.PointFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectArrayReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Brush record reader.
 * 
 */
public class BrushRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        AnchoredFormat format = new AnchoredFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        // The four scalar fields are read in stream order, so reordering these calls would shift
        // every later value.
        format.setScale(binaryReader.readFloat());
        format.setFirstIndex(binaryReader.readInt());
        format.setSecondIndex(binaryReader.readInt());
        format.setExtent(binaryReader.readInt());
        if (format.isBit14())
        {
            // getExtent supplies the element count, so an extent of 3 reads three entries. The
            // array is boxed before it is stored as the anchor.
            format.setAnchor(ArrayHelper2.boxing((Object) PointFReader.readPointFArray(format.getExtent(), binaryReader)));
        }
        else
        {
            format.setAnchor(ArrayHelper2.boxing((Object) RectArrayReader.readSizes(format.getExtent(), binaryReader)));
        }

        reader[0] = format;
        return true;
    }
}
