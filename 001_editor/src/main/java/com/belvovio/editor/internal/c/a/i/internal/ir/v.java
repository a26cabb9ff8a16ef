/*
 * Reads and writes an extended text-output record, narrowing the object to WmfExtTextOut. The
 * order is point, string length, option flags, an optional rectangle, the text with its extended
 * byte, and an optional Dx array. The same flag helper decides on both sides whether the rectangle
 * is present. On read, Dx is taken only if the record has room for it. On write, Dx is emitted
 * whenever it is set.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExtTextOut;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class v extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfExtTextOut extTextOut = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfExtTextOut.class);
        if (extTextOut == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        extTextOut.setPoint(reader.i());
        extTextOut.setStringLength(reader.g());
        extTextOut.setFwOpts(reader.e());
        if (a(extTextOut)) {
            // The four values fill x, y, width and height in that order, which matches what the
            // writer emits from the rectangle.
            extTextOut.setRectangle(new Rectangle(reader.e(), reader.e(), reader.e(), reader.e()));
        }
        // A one-element array serves as an out parameter, so the string reader can return the
        // extended byte along with the text.
        byte[] extendedByte = new byte[]{0};
        String s = reader.a(extTextOut.getStringLength(), extendedByte);
        extTextOut.setText(s);
        extTextOut.setExtendedByte(extendedByte[0]);
        if (a(reader, record, extTextOut)) {
            extTextOut.setDx(reader.a(extTextOut.getStringLength()));
        }
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfExtTextOut extTextOut = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfExtTextOut.class);
        if (extTextOut == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        writer.a(extTextOut.getPoint());
        // The length is taken from the current text rather than from getStringLength.
        writer.a((short)extTextOut.getText().length());
        writer.a(extTextOut.getFwOpts());
        if (a(extTextOut)) {
            Rectangle rect = extTextOut.getRectangle();
            writer.a(rect.getX());
            writer.a(rect.getY());
            writer.a(rect.getWidth());
            writer.a(rect.getHeight());
        }
        writer.a(extTextOut.getText(), extTextOut.getExtendedByte());
        if (extTextOut.getDx() != null) {
            writer.a(extTextOut.getDx());
        }
    }

    // True when the options ask for an opaque (2) or clipped (4) rectangle.
    private static boolean a(WmfExtTextOut obj) {
        int fwOpts = obj.getFwOpts();
        // For example, fwOpts 6 has both bits set and gives true, while fwOpts 1 has neither, so
        // no rectangle is read or written.
        return (fwOpts & 2) == 2 || (fwOpts & 4) == 4;
    }

    // True when enough bytes remain in the record to hold the Dx array.
    private static boolean a(com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record, WmfExtTextOut obj) {
        // The remaining bytes are reader.c plus the record size minus reader.a. For a string
        // length of 5, Dx needs 10 bytes, so it is read only if at least 10 remain.
        long recordSize = com.belvovio.editor.internal.c.a.i.internal.iq.l.a(record);
        long remainingData = reader.c() + recordSize - reader.a();
        return b(obj) <= remainingData;
    }

    /**
     * The Dx array takes two bytes per character.
     */
    private static int b(WmfExtTextOut obj) {
        return obj.getStringLength() * 2;
    }
}
