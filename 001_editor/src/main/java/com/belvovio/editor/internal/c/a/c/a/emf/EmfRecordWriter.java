/*
 * Writes each record as a header holding the tag id and total size, followed by a body padded with
 * zero bytes, and counts every record passed in. The body is buffered first because the header's
 * size field needs its length.
 */
package com.belvovio.editor.internal.c.a.c.a.emf;

import java.io.IOException;
import java.io.OutputStream;

public class EmfRecordWriter extends EmfBufferedOutput
{
    protected TagValidator validTags;
    int recordCount =0;

    public EmfRecordWriter(OutputStream os, int version)
    {
        super(os, true);
        validTags = new TagValidator(version);
    }

    protected void writeHeader(int tagId, long tagbodysize)
        throws IOException
    {
        writeLong(tagId);
        writeLong(8L + tagbodysize);
    }

    /**
     * The count rises before validation, so a rejected tag still counts. With alignment 4, a
     * 13-byte body gets (4 - 13 % 4) % 4 = 3 zero bytes and the size field holds 8 + 16 = 24. Any
     * failure is rethrown as a RuntimeException.
     */
    public void writeRecord(EmfRecord2 record)
    {
        recordCount ++;
        int tagId = record.getTagId();
        if (!validTags.isValid(tagId))  {
            throw new RuntimeException(tagId + " is a invalid tagID.");
        }
        setBuffering(true);
        try {
            record.write(tagId, this);
            int align = getAlignment();
            int paddingsize = (align - getBufferedSize() % align) % align;
            for (int i = 0; i < paddingsize; i++)
                write(0);

            int recordsize = getBufferedSize();
            setBuffering(false);
            // Buffering is switched off first so the header goes straight to the stream, ahead of
            // the body flushed next.
            writeHeader(tagId, recordsize);

            flushBuffer();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public int getRecordCount()
    {
        return recordCount;
    }
}
