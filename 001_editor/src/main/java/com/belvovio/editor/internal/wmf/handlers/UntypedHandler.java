/*
 * Handles records with no dedicated object type by keeping their parameters as raw bytes in a
 * WmfUntyped. On reading, the fixed header is subtracted from the record size and the rest is read
 * as one block. Writing emits nothing.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfUntyped;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class UntypedHandler extends WmfRecordHandler
{
	@Override
    public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record)
    {
        // The type check happens before any read, so a wrong object throws without moving the
        // reader.
        WmfUntyped wUntyped = TypeHelper.cast(obj, WmfUntyped.class);
        if (wUntyped == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
        }
        
        // The record size includes a fixed header of 3; subtracting it leaves the parameter
        // length, so a size of 7 gives 4.
        final long headerSize = 3L;
        long parametersSize = record.getSize() - headerSize;
        // A size of 3 or less leaves no parameters, so nothing is read and the parameters field
        // keeps its previous value.
        if (parametersSize > 0)
        {
            wUntyped.setParameters(reader.readBytes(parametersSize));
        }
    }

    @Override
    public void writeRecord(WmfObject obj, WmfWriter writer)
    {
        // untyped records write no parameters
    }
}
