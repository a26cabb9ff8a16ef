/*
 * Reads and writes a set-viewport-origin record, whose body is a single point handled by
 * PointCodec.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetViewportOrgEx;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetViewportOrgExHandler extends EmfRecordHandler
{

    /**
     * Decodes the origin, swaps the typed record into record[0], and returns true.
     */
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        EmfSetViewportOrgEx setViewportOrgEx = new EmfSetViewportOrgEx(record[0]);
        setViewportOrgEx.setOrigin(PointCodec.read(r));
        record[0] = setViewportOrgEx;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        // PointCodec.write pairs with the PointCodec.read call in readRecord, keeping the origin
        // in the layout the reader expects.
        EmfSetViewportOrgEx setViewportOrgEx = TypeHelper.<EmfSetViewportOrgEx>cast(record, EmfSetViewportOrgEx.class);
        PointCodec.write(w, setViewportOrgEx.getOrigin());
    }
}
