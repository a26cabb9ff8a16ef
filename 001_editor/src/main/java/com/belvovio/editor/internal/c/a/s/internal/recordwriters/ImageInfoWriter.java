/*
 * Writes custom line cap data field by field. The order is flags, base cap, base inset, start and
 * end stroke caps, join, miter limit and width scale. Next come the fill and stroke hot spots
 * through PointWriter, and last the optional data through FlagsWriter. ObjectDispatchWriter routes
 * type 0 here.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCapData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ImageInfoWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        CustomLineCapData rec = (CustomLineCapData) sizedObject;
        output.writeInt(rec.getFlags() & 0xFFFFFFFFL);
        output.writeInt(rec.getBaseCap() & 0xFFFFFFFFL);
        output.writeSingle(rec.getBaseInset());
        output.writeInt(rec.getStrokeStartCap() & 0xFFFFFFFFL);
        output.writeInt(rec.getStrokeEndCap() & 0xFFFFFFFFL);
        output.writeInt(rec.getStrokeJoin() & 0xFFFFFFFFL);
        output.writeSingle(rec.getStrokeMiterLimit());
        output.writeSingle(rec.getWidthScale());
        new PointWriter().write(rec.getFillHotSpot(), output);
        new PointWriter().write(rec.getStrokeHotSpot(), output);
        // The flags value written first is reused here to decide which optional parts follow.
        new FlagsWriter(rec.getFlags()).write(rec.getOptionalData(), output);
    }
}
