/*
 * Reads and writes an angle-arc record body: a center point, then a radius, a start angle and a
 * sweep angle, in that order.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfAngleArc;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class AngleArcHandler extends EmfRecordHandler
{

    /**
     * Builds the typed record from the generic one in record[0], puts it back there, and returns
     * true. The fields are read strictly in stream order.
     */
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        EmfAngleArc angleArc = new EmfAngleArc(record[0]);
        angleArc.setCenter(PointCodec.read(r));
        angleArc.setRadius(r.readInt());
        angleArc.setStartAngle(r.readInt());
        angleArc.setSweepAngle(r.readInt());
        record[0] = angleArc;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        // Emits the center, radius, start angle and sweep angle in the same sequence readRecord
        // reads them.
        EmfAngleArc angleArc = TypeHelper.<EmfAngleArc>cast(record, EmfAngleArc.class);
        PointCodec.write(w, angleArc.getCenter());
        w.writeInt(angleArc.getRadius());
        w.writeFloat(angleArc.getStartAngle());
        w.writeFloat(angleArc.getSweepAngle());
    }
}
