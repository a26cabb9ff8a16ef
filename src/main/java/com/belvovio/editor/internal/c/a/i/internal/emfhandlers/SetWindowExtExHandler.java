/*
 * Reads and writes a set-window-extent record, whose body is a single size value handled by
 * SizeCodec.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetWindowExtEx;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.SizeCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetWindowExtExHandler extends EmfRecordHandler
{

    /**
     * Decodes the extent, replaces the generic record in record[0] with the typed one, and returns
     * true.
     */
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        EmfSetWindowExtEx setWindowExtEx = new EmfSetWindowExtEx(record[0]);
        setWindowExtEx.setExtent(SizeCodec.readSize(r));
        record[0] = setWindowExtEx;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        // SizeCodec.writeSize pairs with the readSize call in readRecord, so the extent keeps the
        // same byte layout.
        EmfSetWindowExtEx setWindowExtEx = TypeHelper.<EmfSetWindowExtEx>cast(record, EmfSetWindowExtEx.class);
        SizeCodec.writeSize(w, setWindowExtEx.getExtent());
    }
}
