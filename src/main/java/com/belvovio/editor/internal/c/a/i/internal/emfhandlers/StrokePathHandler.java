/*
 * Reads and writes a stroke-path record, whose body is only a bounds rectangle.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfStrokePath;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StrokePathHandler extends EmfRecordHandler
{

    /**
     * Reads the rectangle through RectangleIo, swaps the typed record into record[0], and returns
     * true.
     */
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        EmfStrokePath strokePath = new EmfStrokePath(record[0]);
        strokePath.setBounds(RectangleIo.readRectangle(r));
        record[0] = strokePath;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        // Writes only the bounds via RectangleIo, matching the single field that readRecord
        // consumes.
        EmfStrokePath strokePath = TypeHelper.<EmfStrokePath>cast(record, EmfStrokePath.class);
        RectangleIo.writeRectangle(w, strokePath.getBounds());
    }
}
