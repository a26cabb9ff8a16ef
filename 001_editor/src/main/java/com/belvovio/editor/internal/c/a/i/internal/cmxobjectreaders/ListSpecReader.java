/*
 * Decodes a dash-array record, a 16-bit count followed by that many 16-bit values, by appending
 * the values to an IntList. The list's items are then filed under the low 16 bits of the object
 * id. Both precision modes share this layout: it is read directly in 16-bit mode and from segment
 * 1 in 32-bit mode, and other segments are ignored.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders;

import com.belvovio.editor.internal.c.a.i.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;

/**
 * Reads dash array specs
 */ 
public class ListSpecReader extends CmxRecordReader implements CmxObjectReader<IntList>
{
    /**
     * Reads dash array in 16-bit precision mode
     */ 
    @Override
    public final void read(CmxReaderContext context, IntList intList)
    {
        readList(context, intList);
    }

    /**
     * Reads extended dash specs from the 32-bit segment
     */ 
    @Override
    public final void readSegment(CmxReaderContext context, IntList intList, byte segmentID, int segmentSize)
    {
        if (segmentID == 1)
            readList(context, intList);
    }

    /**
     * Pushes list to the collection
     */ 
    @Override
    public final void store(CmxReaderContext context, IntList intList, int objectId)
    {
        context.getObjects().getDashArrays().set(objectId & 0xFFFF, intList.getItems());
    }

    /**
     * Reads dash array part
     */ 
    private void readList(CmxReaderContext context, IntList intList)
    {
        CmxReader reader = context.getReader();
        int[] count = { reader.readUInt16() };
        // Caps the count at the remaining stream bytes divided by 2, one 16-bit value each: a
        // count of 100 with 10 bytes left yields 5 items.
        clampCountToLimit(context, count, 2);
        int itemCount = count[0] & 0xFFFF;
        for (int i = 0; i < itemCount; i++)
            intList.add(reader.readUInt16() & 0xFFFF);
    }
}
