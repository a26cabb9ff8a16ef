/*
 * Converts a LockedObject's rectangle to and from binary, choosing the fixed or the plain
 * rectangle codec by the isLocked flag in both read and configure.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.LockedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.FixedRectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.RectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;

public class ConditionalValueSerializer extends RecordBase {
    @Override
    public boolean read(PdfObject[] model, BinaryReader2 reader, MetadataHolder codecs) {
        // Only the rectangle is read here. The lock flag is taken from the wrapped object before
        // any stream read, and it decides which layout of bytes is consumed.
        LockedObject conditionalSubpathObject = new LockedObject(model[0]);
        if (conditionalSubpathObject.isLocked()) {
            conditionalSubpathObject.setMatrix(FixedRectangleCodec.readFixedRectangle(reader));
        } else {
            conditionalSubpathObject.setMatrix(RectangleCodec.readRectangle(reader));
        }

        model[0] = conditionalSubpathObject;
        return true;
    }

    @Override
    public void configure(PdfObject model, BinaryWriter writer, WriteContext rules) {
        LockedObject conditionalSubpathObject = TypeHelper.cast(model, LockedObject.class);
        // This is the same branch as in read: if isLocked differs at write time, the output will
        // not match what read expects.
        if (conditionalSubpathObject.isLocked()) {
            FixedRectangleCodec.writeFixedRectangle(conditionalSubpathObject.getMatrix(), writer);
        } else {
            RectangleCodec.writeRectangle(conditionalSubpathObject.getMatrix(), writer);
        }

    }
}
