/*
 * Writes a TextRecord as the header, three masked unsigned fields, and then its encoded bytes.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TextRecord;

public class PolygonRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        TextRecord rec = (TextRecord) record;
        writer.write(rec.getOffset16() & 0xffffffffL);
        writer.write(rec.getSize18() & 0xffffffffL);
        writer.write(rec.getLength() & 0xffffffffL);
        // When getEncoded returns null, the record ends after the length field, with no bytes in
        // place of the data.
        if (rec.getEncoded() != null) {
            writer.write(rec.getEncoded());
        }
        return true;
    }
}
