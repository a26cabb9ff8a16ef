/*
 * Decodes a brush pattern record holding width, aspect ratio, angle and transform matrix, and
 * files it in the transforms collection under the low 16 bits of the object id. The 16-bit layout
 * has two extra bytes between the angle and the matrix that the 32-bit segment 1 layout lacks, so
 * the two readers differ only by that skip.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders;

import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;
import com.belvovio.editor.internal.cmx.state.BrushPattern;

/**
 * Reads scaled specs from the stream
 */ 
public class ScaledSpecReader extends CmxRecordReader implements CmxObjectReader<BrushPattern>
{
    /**
     * Reads scaled specs in 16-bit precision mode
     */ 
    @Override
    public final void read(CmxReaderContext context, BrushPattern brushPattern)
    {
        brushPattern.setWidth(context.getReader().readCoordinate());
        // Aspect is stored in hundredths and masked to stay unsigned: a raw value of 150 becomes
        // 1.5f.
        brushPattern.setAspect((context.getReader().readUInt16() & 0xFFFF) / 100.0f);
        brushPattern.setAngle(context.getReader().readAngle());
        // Skips two bytes that exist only in the 16-bit layout; origin 1 is the current position.
        context.getStream().seek(2L, 1);
        brushPattern.setTransform(context.getReader().readMatrix());
    }

    /**
     * Reads the spec from single 32-bit segment
     */ 
    @Override
    public final void readSegment(CmxReaderContext context, BrushPattern brushPattern, byte segmentID, int segmentSize)
    {
        if (segmentID == 1)
        {
            brushPattern.setWidth(context.getReader().readCoordinate());
            brushPattern.setAspect((context.getReader().readUInt16() & 0xFFFF) / 100.0f);
            brushPattern.setAngle(context.getReader().readAngle());
            // In segment 1 the matrix follows the angle directly, with no skip.
            brushPattern.setTransform(context.getReader().readMatrix());
        }
    }

    /**
     * Pushes calculated style to the collection
     */ 
    @Override
    public final void store(CmxReaderContext context, BrushPattern brushPattern, int objectId)
    {
        context.getObjects().getTransforms().set(objectId & 0xFFFF, brushPattern);
    }
}
