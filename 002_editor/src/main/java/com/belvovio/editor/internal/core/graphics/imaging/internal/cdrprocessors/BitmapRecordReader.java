/*
 * Reads bitmap entries from a CDR section into the read context's bitmap list. The section's byte
 * count is taken from sectionIndex and bounds the scan. Each entry's length is read, its bytes go
 * into a CdrBitmap, and the stream is searched for the next two-byte signature before another
 * record is started. A record that is created but never filled is closed on exit.
 */
package com.belvovio.editor.internal.core.graphics.imaging.internal.cdrprocessors;

import com.belvovio.editor.internal.core.graphics.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrbitmaps.CdrBitmap;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrreading.CdrReadContext;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrreading.CdrStreamReader;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrsections.CdrSectionProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads bitmap records from the section stream.
 */
public class BitmapRecordReader extends CdrSectionProcessor
{
    /**
     * Processes the specified object.
     *
     * @param reader Data reader
     * @param context Context
     * @param obj Object
     * @param sectionIndex Section index
     */
    @Override
    protected void process(CdrStreamReader reader, CdrReadContext context, CdrObject obj, int sectionIndex)
    {
        // The section index doubles as the number of bytes this section spans from the current
        // position.
        int marker = sectionIndex;

        CdrBitmap record = (CdrBitmap) TypeHelper.asType((Object) obj, CdrBitmap.class);
        if (record == null)
        {
            return;
        }

        Stream stream = reader.getStream();
        long endPos = stream.getPosition() + marker;

        // Keeps the scan inside the stream; length 1000, position 900 and marker 200 give an end
        // of 1100, so it becomes 999.
        if (stream.getLength() < endPos)
        {
            endPos = stream.getLength() - 1;
        }

        // The skip is relative to the current position.
        stream.seek(19460, 1);
        boolean isFree = false;

        try
        {
            while (stream.getPosition() < endPos)
            {
                // The entry length sits in the four bytes just before the current position, so the
                // stream steps back to read it.
                stream.seek(-4, 1);
                int childId = reader.readLength();
                // A negative length or one larger than the remaining bytes ends processing
                // quietly, leaving earlier entries in place.
                if (childId < 0 || childId > stream.getLength() - stream.getPosition())
                {
                    return;
                }

                record.setData(reader.readBytes(childId));
                context.getTarget().getBitmaps().addItem(record);
                // The record now belongs to the bitmap list, so it must not be closed in the
                // finally block.
                isFree = false;

                byte[] signature = new byte[] { 66, 77 };
                long index = reader.findSignature(signature, endPos);
                if (index < 0)
                {
                    return;
                }
                record = new CdrBitmap();
                isFree = true;
            }
        }
        finally
        {
            // A record created for a following entry that was never filled is released here.
            if (isFree)
            {
                record.close();
            }
        }
    }
}
