/*
 * Reads and writes a set-text-color record, whose body is a single color decoded and encoded by
 * ColorCodec.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetTextColor;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ColorCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetTextColorHandler extends EmfRecordHandler
{

    /**
     * Replaces the generic record in record[0] with the typed one carrying the decoded color, and
     * returns true.
     */
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        EmfSetTextColor textColor = new EmfSetTextColor(record[0]);
        textColor.setArgb32Color(ColorCodec.readColor(r));
        record[0] = textColor;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        // Uses the same ColorCodec as readRecord, so the color is written in the layout the reader
        // parses.
        EmfSetTextColor textColor = TypeHelper.<EmfSetTextColor>cast(record, EmfSetTextColor.class);
        ColorCodec.writeColor(w, textColor.getArgb32Color());
    }
}
