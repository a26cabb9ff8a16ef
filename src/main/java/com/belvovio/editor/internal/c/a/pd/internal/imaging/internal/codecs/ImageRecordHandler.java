/*
 * Handles a record of two int32 values followed by encoded entries, held in a LineShape as value1,
 * value2 and value3. On parse, value1 is handed to EntryCodec.readEntries along with the reader to
 * obtain value3. On write, configure first encodes the entries into a memory buffer so their byte
 * length is known. It stores that length in value1, then writes value1, value2 and the buffered
 * bytes in the order parse expects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LineShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.EntryCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Handles records of two int values followed by encoded entries
 */
public class ImageRecordHandler extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] record, BinaryReader2 reader, MetadataHolder processedObjects) {

        LineShape record1 = new LineShape(record[0]);
        record1.setValue1(reader.readInt32());
        record1.setValue2(reader.readInt32());
        // value1 must be read before this call because it is passed to readEntries.
        record1.setValue3(EntryCodec.readEntries(reader, record1.getValue1()));

        record[0] = record1;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext writtenObjects) {

        LineShape imageRecord = TypeHelper.cast(record, LineShape.class);
        // Stays null when there is nothing to encode. In that case only the two ints are written.
        byte[] content = null;
        // Entries are encoded only when value3 exists and has at least one tile. Otherwise value1
        // is written exactly as stored.
        if (imageRecord.getValue3() != null && imageRecord.getValue3().getTiles() != null && imageRecord.getValue3().getTiles().length > 0) {
            // A separate buffer is needed because the length must be written before the entry
            // bytes themselves.
            MemoryStream2 stream = new MemoryStream2();
            try {
                BinaryWriter bw = new BinaryWriter(stream);
                try {
                    EntryCodec.writeEntries(bw, imageRecord.getValue3());
                    // Flushed before toArray so any bytes still held by the writer end up in the
                    // buffer.
                    bw.flush();
                    content = stream.toArray();
                } finally {
                    // The nested finally blocks dispose the writer before the stream it wraps,
                    // even if encoding fails.
                    bw.dispose();
                }
            } finally {
                stream.dispose();
            }
            // the first value holds the length of the encoded entries
            imageRecord.setValue1(content.length);
        }
        // When entries were encoded, value1 is the length just stored on the caller's record
        // itself. If the entries encode to 48 bytes, 48 is written here, and a later parse passes
        // 48 to readEntries.
        writer.writeInt32(imageRecord.getValue1());
        writer.writeInt32(imageRecord.getValue2());
        if (content != null) {
            // Appends the whole buffer, which is exactly value1 bytes when that length was set
            // above.
            writer.writeBytes(content, 0, content.length);
        }
    }
}
