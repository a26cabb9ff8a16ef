package com.belvovio.editor.internal.layout4;

/** Writes records to the underlying stream. */
final class ItemWriter extends BufferedStreamHolder
{
    /**
     Serializes specified <paramref name="record"/>.
     @param record <see cref="RecordBase"/> derived instance.
     */
    final void writeTo(final RtfElementHandler record) throws Exception
    {
        // The record writes itself; this class only supplies the stream.
        record.write(this.getStream());
    }
}
