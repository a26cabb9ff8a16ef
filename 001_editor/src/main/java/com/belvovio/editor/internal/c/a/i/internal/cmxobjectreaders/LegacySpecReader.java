package com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxObjectReader;
import com.belvovio.editor.internal.cmx.state.FontSpec;

/**
 * Reads legacy font details from the stream.
 * Complex precision mode is only supported for this collection
 */ 
public class LegacySpecReader implements CmxObjectReader<FontSpec>
{
    /**
     * Throws exception, if the stream turned out to have 16-bit precision.
     */ 
    @Override
    public final void read(CmxReaderContext context, FontSpec fontSpec)
    {
        // 16-bit precision streams are rejected; readObjectInstance calls this in that mode, so
        // the exception reaches its caller.
        throw new NotSupportedException();
    }

    /**
     * Reads font name or font details from the 32-bit segment
     */ 
    @Override
    public final void readSegment(CmxReaderContext context, FontSpec fontSpec, byte segmentID, int segmentSize)
    {
        if (segmentID == 1)
        {
            fontSpec.setFamilyName(context.getReader().readString());
        }
        else if (segmentID == 2)
        {
            // Skips 2 bytes before the size byte and 4 before the weight byte.
            context.getStream().seek(2L, 1);
            // The size byte is scaled by 100: 12 becomes 1200.
            fontSpec.setSize(100 * (context.getReader().readByte() & 0xFF));
            context.getStream().seek(4L, 1);
            // Only a weight byte of exactly 0x09 counts as bold.
            fontSpec.setBold((context.getReader().readByte() & 0xFF) == 0x09);
        }
    }

    /**
     * Pushes font details into the collection
     */ 
    @Override
    public final void store(CmxReaderContext context, FontSpec fontSpec, int objectId)
    {
        context.getObjects().getFonts().set(objectId & 0xFFFF, fontSpec);
    }
}
