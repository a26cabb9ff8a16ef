/*
 * Reads a record's list of value pairs and, for each pair, hands a ChartRecord to the handler
 * given to setHandler. setHandler stores the handler before it starts ValueArrayReader.readPairs
 * with this object as the callback, so the handler is set before process needs it. A nonzero pair
 * code points to a ChartRecord inside this record, while zero gives an empty ChartRecord.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class ShapeDataReader extends BinaryRecord implements RecordHandler
{
    private int formatFlags;
    private ItemCollection handler;
    private static boolean flag = false;
    
    ShapeDataReader(final BinaryReader2 reader, final int formatFlags) throws Exception {
        super(reader);
        this.formatFlags = formatFlags;
    }
    
    final void setHandler(final ItemCollection handler) throws Exception {
        this.handler = handler;
        ValueArrayReader.readPairs(this.getStream(), this.getType(), this);
    }
    
    @Override
    public final void process(final BinaryReader2 reader, final int internalCode, final int proxyCode) throws Exception {
        final ByteRecord pd = new ByteRecord(reader, this.formatFlags);
        // Saves the position so the pair reading can go on from here after the jump.
        final long savePos = reader.getBaseStream().getPosition();
        try {
            ChartRecord child;
            if (pd.code != 0) {
                // The code is an offset in 2-byte units from the record start.
                final long offset = this.getStartPosition() + (pd.code << 1);
                reader.getBaseStream().seek(offset, 0);
                child = ChartRecord.read(reader, true, this.formatFlags);
            }
            else {
                child = new ChartRecord();
            }
            this.handler.add(internalCode, proxyCode, child);
        }
        finally {
            // Runs in finally, so the position is restored even when reading the child throws.
            reader.getBaseStream().seek(savePos, 0);
        }
    }
}
