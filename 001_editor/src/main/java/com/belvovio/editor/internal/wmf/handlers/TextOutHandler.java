/*
 * Reads and writes a text output record into a WmfTextOut: a short string length, the text with an
 * extra byte the reader reports after it, and then the output point. The length must be read first
 * because the text read depends on it. The write side emits the stored length, the text through
 * writeZString, and the point.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfTextOut;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * META_TEXTOUT Record Handler
 */
public class TextOutHandler extends WmfRecordHandler
{
	@Override
    public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record)
    {
        // A null cast result means a different record object was passed, and the exception names
        // both classes.
        WmfTextOut wTextOut = TypeHelper.cast(obj, WmfTextOut.class);
        if (wTextOut == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
        }
        
        // The length comes first because readString needs it to know how much text to consume.
        wTextOut.setStringLength(reader.readShort());

        // receives the extended byte read after the text
        byte[] extByte = { 0 };
        // readString takes the stored length and fills extByte[0] as an out value, which is why a
        // one-element array is used rather than a plain byte.
        wTextOut.setText(reader.readString(wTextOut.getStringLength(), extByte));
        
        // The byte is copied out only after readString returns, since that call is what sets it.
        wTextOut.setExtendedByte(extByte[0]);
        // The point follows the text and its extra byte, so it is read last.
        wTextOut.setPoint(reader.readPoint());
    }
    
	@Override
    public void writeRecord(WmfObject obj, WmfWriter writer)
    {
        WmfTextOut wTextOut = TypeHelper.cast(obj, WmfTextOut.class);
        if (wTextOut == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't write object ",
                    ReferenceHelper.getType(obj).getName() }));
        }

        // The stored length is written as-is rather than derived from the text, with a cast to
        // short.
        writer.writeShort((short) wTextOut.getStringLength());
        writer.writeZString(wTextOut.getText());
        writer.writePointYX(wTextOut.getPoint());
    }
}
