/*
 * Reads TextFrameProperties: a spacing, an indent and then a tab stop array whose length is the
 * indent. isLocked selects point or size array reading. The boxed array is stored as the tab
 * stops, and the properties replace reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.TextFrameProperties;
import com.belvovio.editor.internal.c.a.i.internal.records2.PointFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectArrayReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * String record reader.
 * 
 */
public class StringRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        TextFrameProperties properties = new TextFrameProperties(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        properties.setSpacing(binaryReader.readInt());
        // The indent value is used as the tab stop count below, so an indent of 2 reads two
        // entries.
        properties.setIndent(binaryReader.readInt());
        // This branch tests isLocked rather than the bit flags and has only two cases.
        if (properties.isLocked())
        {
            properties.setTabStops(ArrayHelper2.boxing((Object) PointFReader.readPointFArray(properties.getIndent(), binaryReader)));
        }
        else
        {
            properties.setTabStops(ArrayHelper2.boxing((Object) RectArrayReader.readSizes(properties.getIndent(), binaryReader)));
        }

        reader[0] = properties;
        return true;
    }
}
