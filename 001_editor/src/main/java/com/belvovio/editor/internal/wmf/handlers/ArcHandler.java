/*
 * Fills a WmfArc from a record's parameter stream and writes one back, by overriding the read and
 * write steps of WmfRecordHandler. Both directions use the same field order: end point, start
 * point, then the rectangle in reversed form.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfArc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * This class reads and writes records of the following type: Arc
 */
public class ArcHandler extends WmfRecordHandler
{
    
    @Override
    public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record)
    {
        // When the object is not a WmfArc, the cast yields null and the ArgumentException names
        // this handler and the object's class.
        WmfArc wArc = TypeHelper.cast(obj, WmfArc.class);
        if (wArc == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
        }
        
        // The end point is read before the start point, and writeRecord keeps that order so each
        // value lands in the same field.
        wArc.setEndArc(reader.readPoint());
        wArc.setStartArc(reader.readPoint());
        wArc.setRectangle(reader.readRectangleReversed());
    }
    
    @Override
    public void writeRecord(WmfObject obj, WmfWriter writer)
    {
        WmfArc wArc = TypeHelper.cast(obj, WmfArc.class);
        if (wArc == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't write object ",
                    ReferenceHelper.getType(obj).getName() }));
        }
        
        writer.writePointYX(wArc.getEndArc());
        writer.writePointYX(wArc.getStartArc());
        // The rectangle goes last, as in readRecord.
        writer.writeRectangleReversed(wArc.getRectangle());
    }
}
