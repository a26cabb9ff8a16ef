/*
 * Reads and writes the fields of a chord record: two points followed by a bounding rectangle. Read
 * and write visit the fields in the same order, so a record that is read and then written keeps
 * its byte layout.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfChord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ChordHandler extends WmfRecordHandler
{
	@Override
	public void read(WmfObject wmfObject, RecordReader reader, WmfRecord wmfRecord)
	{
        // Only WmfChord objects are accepted. Any other object type fails with an
        // ArgumentException that names both this handler's class and the object's class.
        WmfChord e = TypeHelper.tryCast(wmfObject,WmfChord.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        // Radial2 is stored before Radial1, and the rectangle uses the reversed layout. Write must
        // keep this exact order.
        e.setRadial2(reader.readPoint());
        e.setRadial1(reader.readPoint());
        e.setRectangle(reader.readRectangleReversed());
    }
	
	@Override
	public void write(WmfObject wmfObject, WmfWriter writer)
	{
		WmfChord e = TypeHelper.tryCast(wmfObject,WmfChord.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        writer.writePoint(e.getRadial2());
        writer.writePoint(e.getRadial1());
        writer.writeRectangleReversed(e.getRectangle());
    }

}
