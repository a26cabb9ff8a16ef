/*
 * Writes a WMF image in a fixed order: the optional picture record, then the fixed header, then
 * each indexed record. Each record is written as a header plus a body from a handler looked up by
 * the record's getSize() value. After each record the stream moves to the end position implied by
 * its getOffset() value, and writing fails if the handler went past it. Records whose getSize() is
 * 65535 are passed over, and non-WMF metafiles are rejected.
 */
package com.belvovio.editor.internal.metafile3;

import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.recordhandlers.FixedRecordWriter;
import com.belvovio.editor.internal.recordhandlers.RecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfRecordException;
import com.belvovio.editor.internal.c.a.s.internal.writer.HandlerRegistry;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmf3.WmfImage2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.enums.RecordType;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class WmfWriter extends MetafileWriter {
    public WmfWriter(SeekableStream stream) {
        super(stream);
    }

    @Override
    protected void writeRecord(Metafile metafile) {
        WmfImage2 image = TypeHelper.asType(metafile, WmfImage2.class);
        if (image != null) {
            // Called before any output, since each record's end position below is derived from its
            // getOffset() value.
            image.updateOffsets();
            if (image.getPicture() != null) {
                new RecordWriter().writeRecord(image.getPicture(), getStream());
            }

            new FixedRecordWriter().writeFixedRecord(image.getHeader(), getStream());
            for (int i = 0; i < image.getIndex().size(); i++) {
                if (((RecordBase) image.getIndex().itemAt(i)).getSize() == 65535) {
                    // records with this value are not written
                    continue;
                }

                RecordBase r = (RecordBase) image.getIndex().itemAt(i);
                RecordHandler handler = HandlerRegistry.getHandler(r.getSize());
                if (handler == null) {
                    throw new WmfRecordException(StringHelper.join(new String[]{"Unable to write record:", EnumFormatter.format(RecordType.class, r.getSize())}));
                }
                long pos = getStream().getPosition();
                RecordHandler.writeHeader(r, getStream());
                handler.writeBody(r, getStream());
                // getOffset() is read as unsigned 32 bits, doubled and masked back to 32 bits.
                // Example: a start of 200 and getOffset() 10 give an expected end of 220.
                pos += (r.getOffset() & 0xFFFFFFFFL) * 2 & 0xFFFFFFFFL;
                long skip = pos - getStream().getPosition();
                // A negative skip means the header and body ran past the expected length. A
                // positive one is left unwritten by seeking over it.
                if (skip < 0) {
                    throw new WmfRecordException("Writed more bytes than RecordSize");
                }
                if (skip > 0) {
                    getStream().seek(skip, 1);
                }
            }
        } else {
            throw new WmfRecordException("Metafile is not WMF image");
        }
    }
}
