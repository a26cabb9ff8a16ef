package com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders;

import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;
import com.belvovio.editor.internal.cmx.state.CapJoinSpec;

/**
 * Reads line spec pairs from objects
 */ 
public class PairSpecReader extends CmxRecordReader implements CmxObjectReader<CapJoinSpec>
{
    /**
     * Reads the pair in 16-bit precision mode
     */ 
    @Override
    public final void read(CmxReaderContext context, CapJoinSpec capJoinSpec)
    {
        readPair(context, capJoinSpec);
    }

    /**
     * Read line spec from 32-bit segment
     */ 
    @Override
    public final void readSegment(CmxReaderContext context, CapJoinSpec capJoinSpec, byte segmentID, int segmentSize)
    {
        // The pair has the same two-byte layout in both modes; other segment IDs are skipped by
        // the caller.
        if (segmentID == 1)
            readPair(context, capJoinSpec);
    }

    /**
     * Pushes pair to the collection
     */ 
    @Override
    public final void store(CmxReaderContext context, CapJoinSpec capJoinSpec, int objectId)
    {
        // The ID is used as an unsigned 16-bit key.
        context.getObjects().getCapJoins().set(objectId & 0xFFFF, capJoinSpec);
    }

    /**
     * Reads the spec byte and the cap and join byte from the stream
     */ 
    private static void readPair(CmxReaderContext context, CapJoinSpec capJoinSpec)
    {
        // The spec byte comes first, then the cap-and-join byte; both are stored as read, with no
        // unpacking.
        capJoinSpec.setSpec(context.getReader().readByte());
        capJoinSpec.setCapAndJoin(context.getReader().readByte());
    }
}
