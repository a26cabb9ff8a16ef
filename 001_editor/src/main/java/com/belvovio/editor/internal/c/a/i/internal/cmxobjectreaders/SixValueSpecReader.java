/*
 * Decodes six 16-bit ids for an outline (line style, screen, color, arrow heads, pen and dash
 * array) into a LineStyleIds and files it in the line styles collection under the low 16 bits of
 * the object id. The layout is the same in both modes: it is read directly in 16-bit mode and from
 * segment 1 in 32-bit mode.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders;

import com.belvovio.editor.internal.c.a.i.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;
import com.belvovio.editor.internal.cmx.state.LineStyleIds;

/**
 * Reads 6 extra line states from the stream
 */ 
public class SixValueSpecReader extends CmxRecordReader implements CmxObjectReader<LineStyleIds>
{
    /**
     * Reads outline properties
     */ 
    @Override
    public final void read(CmxReaderContext context, LineStyleIds lineStyleIds)
    {
        readSix(context, lineStyleIds);
    }

    /**
     * Reads outline
     */ 
    @Override
    public final void readSegment(CmxReaderContext context, LineStyleIds lineStyleIds, byte segmentID, int segmentSize)
    {
        // Other segment ids are ignored, because readObjectInstance seeks to each segment's end
        // regardless.
        if (segmentID == 1)
            readSix(context, lineStyleIds);
    }

    /**
     * Pushes settings to the collection
     */ 
    @Override
    public final void store(CmxReaderContext context, LineStyleIds lineStyleIds, int objectId)
    {
        context.getObjects().getLineStyles().set(objectId & 0xFFFF, lineStyleIds);
    }

    /**
     * Preload line properties from the stream into the object
     */ 
    private static void readSix(CmxReaderContext context, LineStyleIds lineStyleIds)
    {
        // The ids sit back to back with no tags, so these six reads must stay in this order.
        CmxReader reader = context.getReader();
        lineStyleIds.setLineStyleId(reader.readUInt16());
        lineStyleIds.setScreenId(reader.readUInt16());
        lineStyleIds.setColorId(reader.readUInt16());
        lineStyleIds.setArrowHeadsId(reader.readUInt16());
        lineStyleIds.setPenId(reader.readUInt16());
        lineStyleIds.setDashArrayId(reader.readUInt16());
    }
}
