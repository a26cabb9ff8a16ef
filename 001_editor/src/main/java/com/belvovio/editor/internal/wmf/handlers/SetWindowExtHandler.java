/*
 * Moves the single point parameter of a window extent record between the stream and a
 * WmfSetWindowExt. Only one point is read or written, and the record size passed to readRecord
 * plays no part.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowExt;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * META_SETWINDOWEXT Record Handler
 */
public class SetWindowExtHandler extends WmfRecordHandler
{

    @Override
    public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record)
    {
        // A null cast result means a different record object was passed; nothing is read before
        // the exception is thrown.
        WmfSetWindowExt wSetWindowExt = TypeHelper.cast(obj, WmfSetWindowExt.class);
        if (wSetWindowExt == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
        }

        // The window extent is kept as one point whose coordinate order follows
        // RecordReader.readPoint.
        wSetWindowExt.setPoint(reader.readPoint());
    }

    @Override
    public void writeRecord(WmfObject obj, WmfWriter writer)
    {
        WmfSetWindowExt wSetWindowExt = TypeHelper.cast(obj, WmfSetWindowExt.class);
        if (wSetWindowExt == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't write object ",
                    ReferenceHelper.getType(obj).getName() }));
        }

        // The point stored by readRecord is emitted with writePointYX and nothing else.
        writer.writePointYX(wSetWindowExt.getPoint());
    }
}
