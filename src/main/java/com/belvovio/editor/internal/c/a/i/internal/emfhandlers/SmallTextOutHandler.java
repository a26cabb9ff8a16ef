/*
 * Reads and writes a small text-out record. The body holds a position, a character count, option
 * flags, a graphics mode and two scale factors, followed by an optional bounds rectangle and the
 * text. Two bits of fuOptions control the layout: one says whether the bounds are present, the
 * other whether each character takes one byte in the default encoding or two in Unicode. Writing
 * tests the same bits, so the body comes out in the layout readRecord parses.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSmallTextOut;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SmallTextOutHandler extends EmfRecordHandler
{

    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        EmfSmallTextOut smallTextOut = new EmfSmallTextOut(record[0]);
        smallTextOut.setX(r.readInt());
        smallTextOut.setY(r.readInt());
        smallTextOut.setCChars(r.readInt());
        // Kept in a local because both flag tests below depend on it.
        int fuOptions = r.readInt();
        smallTextOut.setFuOptions(fuOptions);
        smallTextOut.setIGraphicsMode(r.readInt());
        smallTextOut.setExScale(r.readFloat());
        smallTextOut.setEyScale(r.readFloat());
        // flag 0x100 set: the record carries no bounds rectangle
        if((fuOptions & 0x100)!=256)
        {
            smallTextOut.setBounds(RectangleIo.readRectangle(r));
        }

        String text;
        // flag 0x200 set: one byte per character, otherwise two
        if((fuOptions & 0x200)==512)
        {
            // Reads one byte per character, so a count of 5 reads 5 bytes.
            byte[] array = r.readBytes(smallTextOut.getCChars());
            text = com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getString(array);
        }
        else
        {
            // Reads two bytes per character, so a count of 5 reads 10 bytes.
            byte[] array = r.readBytes(smallTextOut.getCChars() << 1);
            text = com.belvovio.editor.internal.presentation.text.TextEncodings.getUnicode().getString(array);
        }

        smallTextOut.setTextString(text);
        record[0] = smallTextOut;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        EmfSmallTextOut smallTextOut = TypeHelper.<EmfSmallTextOut>cast(record, EmfSmallTextOut.class);
        w.writeInt(smallTextOut.getX());
        w.writeInt(smallTextOut.getY());
        // The stored count is written as is, not recomputed from the string. It must match the
        // text so that readRecord reads the right number of bytes.
        w.writeInt(smallTextOut.getCChars());
        w.writeInt(smallTextOut.getFuOptions());
        w.writeInt(smallTextOut.getIGraphicsMode());
        w.writeFloat(smallTextOut.getExScale());
        w.writeFloat(smallTextOut.getEyScale());
        // Same flag test as in readRecord: the rectangle is written only when the 0x100 bit is
        // clear.
        if(((smallTextOut.getFuOptions() & 0x100))!=256)
        {
            RectangleIo.writeRectangle(w, smallTextOut.getBounds());
        }

        byte[] array;
        // The encoding must match the one readRecord picks from the 0x200 bit, or the character
        // width will not agree with the count.
        if(((smallTextOut.getFuOptions() & 0x200))==512)
        {
            array = com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes(smallTextOut.getTextString());
        }
        else
        {
            array = com.belvovio.editor.internal.presentation.text.TextEncodings.getUnicode().getBytes(smallTextOut.getTextString());
        }

        w.writeBytes(array);
    }
}
