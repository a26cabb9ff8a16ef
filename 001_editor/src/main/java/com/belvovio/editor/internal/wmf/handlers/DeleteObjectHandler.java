/*
 * Handles a delete-object record whose only field is a 16-bit object index. On read, the index is
 * stored and then passed to the reader's removeObject while parsing continues. Write only emits
 * the index.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeleteObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DeleteObjectHandler extends WmfRecordHandler
{
	@Override
	public void read(WmfObject wmfObject, RecordReader reader, WmfRecord wmfRecord)
	{
        WmfDeleteObject e = TypeHelper.tryCast(wmfObject, WmfDeleteObject.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        // The index must be set on e before the next call, because that call reads it back through
        // getObjectIndex.
        e.setObjectIndex(reader.readUShort());
        reader.removeObject(e.getObjectIndex());

    }
	
	@Override
	public void write(WmfObject wmfObject, WmfWriter writer)
	{
		WmfDeleteObject e = TypeHelper.tryCast(wmfObject, WmfDeleteObject.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        // Write makes no removeObject call; it emits only the stored index as a word.
        writer.writeWord(e.getObjectIndex());
    }
	
}
