/*
 * Writes an EMF metafile's records to the stream in index order, each through a visitor looked up
 * by record type. Before a visitor runs, the output position must equal the record's stored
 * offset. After it runs, any bytes up to offset plus size are skipped, so the layout recorded in
 * the index is reproduced. Any metafile that is not an EmfMetafile is rejected with a
 * WmfStructureException.
 */
package com.belvovio.editor.internal.metafile3;

import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.c.a.s.internal.emfvisitors.RecordVisitors;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.EmfRecordType2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfWriter extends MetafileWriter {
    public EmfWriter(SeekableStream stream) {
        super(stream);
    }

    @Override
    protected void writeRecord(Metafile metafile) {
        EmfMetafile image = TypeHelper.asType(metafile, EmfMetafile.class);
        if (image != null) {
            // One writer wraps the inherited stream for the whole loop, and every position check
            // reads back through its output.
            BinaryWriter binaryWriter = new BinaryWriter(getStream());
            for (int i = 0; i < image.getIndex().size(); i++) {
                EmfRecord2 emfi = (EmfRecord2) image.getIndex().itemAt(i);
                RecordVisitor visitor = RecordVisitors.getVisitor(emfi.getType());
                if (visitor == null) {
                    throw new WmfStructureException(StringHelper.join(new String[]{"Unable to write record:", EnumFormatter.format(EmfRecordType2.class, emfi.getType())}));
                }

                // A mismatch means earlier records left the output somewhere other than where the
                // index expects, so this record would be misplaced.
                if (emfi.getOffset() != binaryWriter.getOutput().getPosition()) {
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.join(new String[]{"Invalid writer position. Record index=", Int32.toStringValue(i)}));
                }
                visitor.visit(emfi, binaryWriter);
                // Example: offset 100, size 40 and output at 132 after the visitor give a skip of
                // 8. A negative result is ignored here, and the overrun then fails the offset
                // check on the next record.
                int skip = (int) (emfi.getOffset() + emfi.getSize() - binaryWriter.getOutput().getPosition());
                if (skip > 0) {
                    binaryWriter.getOutput().seek(skip, 1);
                }

            }
        } else {
            throw new WmfStructureException("Metafile is not EMF image");
        }
    }
}
