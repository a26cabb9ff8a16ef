/*
 * Brackets one record between begin and end. startPosition is a single field, so one instance
 * tracks one open record at a time.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

public class RecordScope extends WriterBase
{
    private long startPosition;

    public RecordScope(WriterContext context)
    {
        super(context);
    }

    // reserves a 6-byte header that end() fills in once the record size is known
    public final void begin()
    {
        startPosition = getBitWriter().getStream().getBaseStream().getPosition();
        getBitWriter().writeBytes(new byte[6]);
    }

    public final void end(int recordType)
    {
        // Example: a header reserved at 100 with the body ending at 126 gives a size of 126 − 100
        // − 6 = 20.
        int recordSize = (int) (getBitWriter().getStream().getBaseStream().getPosition() - startPosition - 6L);
        getBitWriter().getStream().seek((int) startPosition, 0);
        getBitWriter().writeRecordHeader(recordType, recordSize);
        getBitWriter().getStream().seek(0, 2);
    }
}
