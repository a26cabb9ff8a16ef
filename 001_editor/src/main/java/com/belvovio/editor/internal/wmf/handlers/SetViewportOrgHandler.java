/*
 * Moves the single point parameter of a viewport origin record between the stream and a
 * WmfSetViewportOrg. The record argument of readRecord is ignored, because the payload is always
 * one point.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetViewportOrg;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * META_SETVIEWPORTORG Record Handler
 */
public class SetViewportOrgHandler extends WmfRecordHandler
{

    @Override
    public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record)
    {
        // Rejects any object that is not a WmfSetViewportOrg before reading, with an
        // ArgumentException naming this handler and the object's class.
        WmfSetViewportOrg wSetViewportOrg = TypeHelper.cast(obj, WmfSetViewportOrg.class);
        if (wSetViewportOrg == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
        }

        // The origin is stored as a point, so its coordinate order follows RecordReader.readPoint.
        wSetViewportOrg.setPoint(reader.readPoint());
    }

    @Override
    public void writeRecord(WmfObject obj, WmfWriter writer)
    {
        WmfSetViewportOrg wSetViewportOrg = TypeHelper.cast(obj, WmfSetViewportOrg.class);
        if (wSetViewportOrg == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't write object ",
                    ReferenceHelper.getType(obj).getName() }));
        }

        // Writes back the point that readRecord stored, using writePointYX.
        writer.writePointYX(wSetViewportOrg.getPoint());
    }
}
