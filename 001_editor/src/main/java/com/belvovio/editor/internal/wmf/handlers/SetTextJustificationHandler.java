/*
 * Copies the two word-sized parameters of a text justification record between the stream and a
 * WmfSetTextJustification, first the break count and then the break extra value. Reading and
 * writing use the same order. Each direction rejects any object of another type before touching
 * the stream.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextJustification;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetTextJustificationHandler extends WmfRecordHandler
{

    @Override
    public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record)
    {
        // The type check happens before any read, so a wrong object throws without moving the
        // reader's position.
        WmfSetTextJustification wSetTextJustification = TypeHelper.cast(obj, WmfSetTextJustification.class);
        if (wSetTextJustification == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
        }

        // Break count is read first and break extra second; swapping these would mix up the two
        // fields in every record.
        wSetTextJustification.setBreakCount(reader.readWord());
        wSetTextJustification.setBreakExtra(reader.readWord());
    }

    @Override
    public void writeRecord(WmfObject obj, WmfWriter writer)
    {
        WmfSetTextJustification wSetTextJustification = TypeHelper.cast(obj, WmfSetTextJustification.class);
        if (wSetTextJustification == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't write object ",
                    ReferenceHelper.getType(obj).getName() }));
        }

        // Written in the same order that readRecord reads them, so a written record reads back
        // into the same fields.
        writer.writeWord(wSetTextJustification.getBreakCount());
        writer.writeWord(wSetTextJustification.getBreakExtra());
    }
}
