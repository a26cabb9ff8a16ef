/*
 * Reads an IndexedLinkFormat: an index and then a linked array whose length is that index. The
 * array reader is chosen by isBit11, then isBit14, with sizes otherwise. The boxed array is
 * stored, and the format replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.IndexedLinkFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.records2.PointArrayReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.PointFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectArrayReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Region record reader.
 * 
 */
public class RegionRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        IndexedLinkFormat format = new IndexedLinkFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        // The index is the only scalar field read and doubles as the element count, so an index of
        // 0 asks the chosen reader for zero elements.
        format.setIndex(binaryReader.readInt());
        // isBit11 is tested first, so it takes precedence when both flags are set.
        if (format.isBit11())
        {
            format.setLinked(ArrayHelper2.boxing((Object) PointArrayReader.readPoints(format.getIndex(), binaryReader)));
        }
        else if (format.isBit14())
        {
            format.setLinked(ArrayHelper2.boxing((Object) PointFReader.readPointFArray(format.getIndex(), binaryReader)));
        }
        else
        {
            format.setLinked(ArrayHelper2.boxing((Object) RectArrayReader.readSizes(format.getIndex(), binaryReader)));
        }

        reader[0] = format;
        return true;
    }
}
