/*
 * Moves the single point parameter of a viewport extent record between the stream and a
 * WmfSetViewportExt; that point is the record's whole payload. readRecord never consults the
 * record argument and always reads exactly one point.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetViewportExt;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * META_SETVIEWPORTEXT Record Handler
 */
public class SetViewportExtHandler extends WmfRecordHandler
{

    @Override
    public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record)
    {
        // A null cast result means the object is some other record type; the exception message
        // names both classes.
        WmfSetViewportExt wSetViewportExt = TypeHelper.cast(obj, WmfSetViewportExt.class);
        if (wSetViewportExt == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
        }

        // The extent is stored as a point, so its coordinate order is whatever
        // RecordReader.readPoint produces.
        wSetViewportExt.setPoint(reader.readPoint());
    }

    @Override
    public void writeRecord(WmfObject obj, WmfWriter writer)
    {
        WmfSetViewportExt wSetViewportExt = TypeHelper.cast(obj, WmfSetViewportExt.class);
        if (wSetViewportExt == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't write object ",
                    ReferenceHelper.getType(obj).getName() }));
        }

        // The same point that readRecord stored is written back with writePointYX.
        writer.writePointYX(wSetViewportExt.getPoint());
    }
}
