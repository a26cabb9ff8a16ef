/*
 * Reads a full logical font in two steps. BitmapHeaderReader first reads the base font, and then
 * 256 more bytes are read and stored with setPanose. Those bytes are split into three UTF-16
 * strings: full name (bytes 0 to 127), style (128 to 191) and script (192 to 255). Each string is
 * cut at its first zero pair by decodeString.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.LogFont;
import com.belvovio.editor.internal.c.a.s.internal.font3.LogicalFont;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class StringRecordReader extends RecordReader {
    public FontStructure read(BinaryReader2 reader) {
        LogFont logFont = (LogFont) new BitmapHeaderReader().read(reader);
        LogicalFont font = new LogicalFont(logFont);
        font.setPanose(reader.readBytes(256));
        font.setFullName(decodeString(font.getPanose(), 0, 128));
        font.setStyle(decodeString(font.getPanose(), 128, 64));
        font.setScript(decodeString(font.getPanose(), 192, 64));
        return font;
    }

    /**
     * Scans the range two bytes at a time and stops at the first pair of zero bytes. Example: with
     * offset 128, length 64 and a zero pair at 140, 12 bytes are decoded, which is 6 characters.
     * With no zero pair, the whole range is decoded.
     */
    public static String decodeString(byte[] buffer, int offset, int numOfBytes) {
        int endIndex = offset + numOfBytes;
        // The bound stops at buffer.length minus 1, so buffer[i + 1] stays inside the array even
        // when the range runs to the end.
        for (int i = offset; i < MathHelper.min((buffer.length - 1), (offset + numOfBytes)); i += 2) {
            if (((buffer[i]) & 0xFF) == 0 && ((buffer[i + 1]) & 0xFF) == 0) {
                endIndex = i;
                break;
            }
        }
        return TextEncodings.getUnicode().decode(buffer, offset, endIndex - offset);
    }
}
