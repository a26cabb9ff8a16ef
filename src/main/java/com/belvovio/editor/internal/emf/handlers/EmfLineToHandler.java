package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfLineTo;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class for Line to record handlers.
 */
public class EmfLineToHandler extends EmfRecordHandler
{
    // / <summary>
    // / Reads Line to record.
    // / </summary>
    // / <param name="records"><see cref="T:EmfRecord"/> array.</param>
    // / <param name="reader">Binary reader.</param>
    // / <param name="state">EMF+ state.</param>
    // / <returns>Returns <value>true</value> if succeed.</returns>
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        // The body is one point: two int32 coordinates, x then y.
        EmfLineTo lineTo = new EmfLineTo(records[0]);

        // Java evaluates arguments left to right, so the first int read is x and the second is y.
        lineTo.setPoint(new Point(reader.readInt32(), reader.readInt32()));

        records[0] = lineTo;
        return true;
    }

    // / <summary>
    // / Writes Line to record.
    // / </summary>
    // / <param name="rawRecord"><see cref="T:EmfRecord"/> object.</param>
    // / <param name="writer">Binary writer.</param>
    // / <param name="counter">Records counter.</param>
    @Override
    public void writeRecord(EmfRecord rawRecord, BinaryWriter writer, Counter2 counter)
    {
        // Writes only the body, in the same x-then-y order readRecord expects.
        EmfLineTo record = TypeHelper.<EmfLineTo>cast(rawRecord, EmfLineTo.class);

        writer.writeInt32(record.getPoint().getX());
        writer.writeInt32(record.getPoint().getY());
    }


}
