/*
 * Writes an EmfModifyWorldTransformRecord as the header, then its transform through BrushWriter,
 * then its mode as an unsigned 32-bit value.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfModifyWorldTransformRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.BrushWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SaveStateRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        EmfModifyWorldTransformRecord transformRecord = (EmfModifyWorldTransformRecord) record;
        (new BrushWriter()).write(writer, transformRecord.getTransform());
        // The mode follows the transform, so the transform's written length decides where the mode
        // lands. Masking turns -1 into 4294967295.
        writer.writeUInt32(transformRecord.getMode() & 4294967295L);
        return true;
    }
}
