/*
 * Reads a record's property pairs and passes each one to an ElementListHolder. setListener stores
 * the holder and starts ValueArrayReader.readPairs, passing this object as the RecordHandler.
 * process turns each pair into a PropertyValue that is read from an offset inside the record.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

/**
 * Enumerates property records.
 */
final class DocumentPropertyReader extends BinaryRecord implements RecordHandler
{
    private ElementListHolder listener;

    DocumentPropertyReader(BinaryReader2 reader) throws Exception
    {
        super(reader);
    }

    final void setListener(ElementListHolder value) throws Exception
    {
        // Types outside 1..101 read nothing and leave the listener unset.
        if (getType() <= 0 || getType() > 101) {
            return;
        }

        listener = value;
        ValueArrayReader.readPairs(getStream(), getType(), this);
    }

    @Override
    public final void process(BinaryReader2 reader, int id, int length) throws Exception
    {
        int offs = reader.readByte() & 0xFF;
        long pos = reader.getBaseStream().getPosition();
        try {
            PropertyValue val;
            if (offs != 0) {
                // The byte counts 2-byte units from the record start, so offs 0x10 gives start+32;
                // a zero byte means no stored value and yields an empty PropertyValue.
                long end = getStartPosition() + (offs << 1);
                reader.getBaseStream().seek(end, 0);
                val = PropertyValue.readFrom(reader, true);
            } else {
                val = new PropertyValue();
            }

            listener.addProperty(id, length, val);
        } finally {
            // Restoring the saved position lets the pair reader continue right after the offset
            // byte, even when reading the value fails.
            reader.getBaseStream().seek(pos, 0);
        }
    }
}
