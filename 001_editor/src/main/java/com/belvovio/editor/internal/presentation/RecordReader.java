package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.ppt.records.RecordHeader;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Reads records from a stream.
 */
class RecordReader implements IDisposable
{
    // parent container record
    private RecordHeader parentRecord;
    // stream that containes records
    private BinaryReader2 stream;
    // basic stream - parent record should be positioned here
    // before reading items
    private SeekableStream dataStream;
    // how many bytes (including common headers) left
    private int remainingLength;
    // where we are now
    private long position;

    /**
     * Initializes a new instance of the {@link RecordReader} class.
     *
     * @param container Parent container.
     * @param reader    Binary reader.
     */
    RecordReader(RecordHeader container, BinaryReader2 reader)
    {
        parentRecord = container;
        stream = reader;

        dataStream = this.stream.getBaseStream();

        reset();
    }

    /**
     * Resets state to initial.
     */
    final void reset()
    {
        // Counts the bytes of all child records, including each child's own 8-byte header.
        remainingLength = parentRecord.getLength();
        // skip the 8-byte record header
        position = parentRecord.getPosition47() + 8L;
    }

    /**
     * Reads next record from stream. If read to the end of container - returns {@code null}.
     *
     * @return Next record.
     */
    final RecordHeader readNext()
    {
        // Zero or a negative value stops the reading. A child length that overshoots the container
        // drives this below zero.
        if (remainingLength < 1)
            return null;

        // Seeks before every read, so other reads on the shared stream between calls do not shift
        // the position.
        dataStream.setPosition(position);
        RecordHeader record = new RecordHeader(stream);

        // Example: a child with length 20 advances the position by 28 and reduces the remaining
        // bytes by 28.
        position += 8 + record.getLength();
        remainingLength -= 8 + record.getLength();

        return record;
    }

    /**
     * Finds record of specified type.
     *
     * @param recordType Type of record to return.
     * @return Returns record of given type or {@code null} if such record not found.
     */
    final RecordHeader findRecord(int recordType)
    {
        RecordHeader result = null;

        // Searching starts from the current position and consumes every record it passes. Call
        // reset first to search from the start of the container.
        do
        {
            result = readNext();

            if (result != null)
            {
                if (TypeHelper.toUnsignedInt(result.getRecordType(), 8) == TypeHelper.toUnsignedInt(recordType, 8))
                {
                    return result;
                }
            }
        } while (result != null);

        return null;
    }

    /**
     * Cleans up allocated resources.
     */
    @Override
    public final void dispose()
    {
        // Only drops references and never closes the reader or stream. The reader cannot be used
        // afterwards.
        parentRecord = null;
        stream = null;
        dataStream = null;
    }
}
