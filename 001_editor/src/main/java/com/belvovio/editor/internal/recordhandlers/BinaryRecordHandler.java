/*
 * Writes a bitmap record's body: the bitmap through BitmapDataWriter, then an 18-byte header
 * block, then the raw body bytes, and always reports success.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.BitmapDataWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.BitmapRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class BinaryRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        BitmapRecord r = (BitmapRecord) record;
        BinaryWriter w = new BinaryWriter(stream);

        (new BitmapDataWriter()).writeRecord(w, r.getBitmap());
        // The header is written only when it is exactly 18 bytes; zeros otherwise
        if (r.getHeader() != null && r.getHeader().length == 18) {
            w.write(r.getHeader());
        } else {
            w.write(new byte[18]);
        }
        w.write(r.getBody());

        return true;
    }
}
