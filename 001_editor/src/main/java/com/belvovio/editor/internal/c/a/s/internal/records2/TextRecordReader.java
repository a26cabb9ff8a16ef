/*
 * Reads a font record into a LogFont: eighteen bytes of fixed fields, then the record's remaining
 * bytes as data whose leading non-zero bytes form the face name.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.LogFont;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.globalization.MathHelper;

public class TextRecordReader extends RecordReader {

    /**
     * Total byte length of the record measured from where readText starts, read as an unsigned
     * 32-bit value.
     */
    private long dataSize;

    public TextRecordReader(long dataSize) {
        this.dataSize = dataSize;
    }

    public CopyableObject readText(BinaryReader2 reader) {
        long startOffset = reader.getStream().getPosition();
        LogFont text = new LogFont();
        text.setHeight(reader.readInt16());
        text.setWidth(reader.readInt16());
        text.setEscapement(reader.readInt16());
        text.setOrientation(reader.readInt16());
        text.setWeight(reader.readInt16());
        text.setItalic(reader.readByte());
        text.setUnderline(reader.readByte());
        text.setStrikeOut(reader.readByte());
        text.setCharSet(reader.readByte());
        text.setOutPrecision(reader.readByte());
        text.setClipPrecision(reader.readByte());
        text.setQuality(reader.readByte());
        text.setPitchAndFamily(reader.readByte());
        // Remaining bytes are dataSize minus the 18 fixed bytes consumed, passed through
        // MathHelper.align with 32; e.g. dataSize 50 leaves 32 before alignment.
        text.setData(reader.readBytes((int) MathHelper.align((this.dataSize & 0xFFFFFFFFL) - (reader.getStream().getPosition() - startOffset), 32L)));

        int pos = 0;
        // Stops at the first zero byte, or at the end when there is none, so a buffer with no zero
        // byte is decoded in full.
        while (pos < text.getData().length) {
            if ((text.getData()[pos] & 0xFF) == 0) {
                break;
            }
            pos++;
        }
        text.setFaceName(TextEncodings.getUnicode().decode(text.getData(), 0, pos));
        return text;
    }

}
