/*
 * Writes an EmfColorRecord as the inherited header followed by its color, serialized through
 * SizeWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfColorRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class DibRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        // This cast runs after the header is written. Any type other than EmfColorRecord throws
        // ClassCastException and leaves a header with no body in the output.
        EmfColorRecord colorRecord = (EmfColorRecord) record;
        (new SizeWriter()).writeRecord(writer, colorRecord.getColor());
        return true;
    }
}
