/*
 * Decodes an arrow-head record into a CmxArrowSpec of path points and an offset, then files it
 * under the low 16 bits of the object id. In 16-bit mode read takes the fields directly, while in
 * 32-bit mode readSegment takes them from segment 1; the segment loop in CmxRecordReader picks
 * which method runs and calls store afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;

/**
 * Reads pre-configured line arrows
 */ 
public class ArrowReader extends CmxRecordReader implements CmxObjectReader<CmxArrowSpec>
{
    /**
     * Reads arrow properties in 16-bit precision mode
     */ 
    @Override
    public final void read(CmxReaderContext context, CmxArrowSpec cmxArrowSpec)
    {
        // 5 is the per-point byte size used to cap the stored count: with 20 bytes left after the
        // count, at most 4 points are read.
        cmxArrowSpec.setPoints(readPathPoints(context, 5));
        cmxArrowSpec.setArrowOffset(context.getReader().readCoordinate());
    }

    /**
     * Reads arrows for 32-bit segment
     */ 
    @Override
    public final void readSegment(CmxReaderContext context, CmxArrowSpec cmxArrowSpec, byte segmentID, int segmentSize)
    {
        switch (segmentID)
        {
            case 1:
            {
                // Same layout as the 16-bit read, but the point count is capped at 9 bytes per
                // point.
                cmxArrowSpec.setPoints(readPathPoints(context, 9));
                cmxArrowSpec.setArrowOffset(context.getReader().readCoordinate());
                break;
            }
        }
    }

    /**
     * Pushes arrow line configuration to the shape dictionary
     */ 
    @Override
    public final void store(CmxReaderContext context, CmxArrowSpec cmxArrowSpec, int objectId)
    {
        context.getObjects().getArrows().set(objectId & 0xFFFF, cmxArrowSpec);
    }
}
