package com.belvovio.editor.internal.c.a.i.internal.graphics;

import java.util.Arrays;

/**
 * A LogFont followed by fixed-width names of 2-byte chars (64-char face slot, 32-char style slots)
 * and trailing int fields.
 */
public final class FontRecord {
    private static final int STYLE_NAME_LENGTH = 32;
    private static final int FACE_NAME_LENGTH = 64;
    LogFont info;
    String faceName;
    String styleName;
    String altName;
    int height;
    int charWidth;
    int weight;
    int extra;
    int color;
    byte[] padding;

    public FontRecord() {
    }

    public FontRecord(LogFont info) {
        // Stores a copy of the LogFont. styleName starts empty and the numeric fields stay 0.
        this.info = new LogFont(info);
        this.padding = new byte[10];
        this.faceName = info.faceName;
        this.styleName = "";
    }

    /**
     * Always consumes 2 * length bytes, wherever the text ends. The result stops at the first NUL,
     * so "Arial" followed by NULs gives "Arial".
     */
    private String readChars(byte[] data, int startIndex, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readChar(data, startIndex);
            startIndex += 2;
        }

        // Cut the string at the first NUL character
        int j = 0;
        while (j < length && chars[j] != 0) {
            j++;
        }

        // If there is no NUL, all length chars are kept.
        if (j < length) {
            char[] ts = new char[j];
            System.arraycopy(chars, 0, ts, 0, ts.length);
            chars = ts;
        }

        return new String(chars);
    }

    public int readFrom(byte[] data, int index) {
        int pos = index;
        info = new LogFont();
        int infoSize = info.readFrom(data, pos);
        pos += infoSize;
        padding = new byte[10];

        // The layout depends on the bytes remaining from index. At most 320 selects the form with
        // metrics and padding; more selects the three-name form, which leaves height, charWidth,
        // weight, extra and color at 0 and padding zero-filled.
        if (data.length - index <= 320)
        {
            faceName = readChars(data, pos, FACE_NAME_LENGTH);
            pos += 2 * FACE_NAME_LENGTH;
            styleName = readChars(data, pos, STYLE_NAME_LENGTH);
            pos += 2 * STYLE_NAME_LENGTH;
            height = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt(data, pos);
            pos += 4;
            charWidth = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt(data, pos);
            pos += 4;
            weight = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt(data, pos);
            // The 4 bytes after weight are skipped here; writeTo writes 0 in that slot.
            pos += 4 * 2;
            extra = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt(data, pos);
            pos += 4;
            color = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt(data, pos);
            pos += 4;
            for (int i=0; i < 10; i++){
                padding[i] = data[pos++];
            }
            // Two bytes after the padding are skipped.
            pos += 2;
        }
        else
        {
            faceName = readChars(data, pos, FACE_NAME_LENGTH);
            pos += 2 * FACE_NAME_LENGTH;
            styleName = readChars(data, pos, STYLE_NAME_LENGTH);
            pos += 2 * STYLE_NAME_LENGTH;
            altName = readChars(data, pos, STYLE_NAME_LENGTH);
            pos += 2 * STYLE_NAME_LENGTH;
        }

        // Bytes consumed: the LogFont size plus 228 (192 name bytes + 36) in the first form, or
        // plus 256 in the three-name form.
        return pos - index;
    }

    public int getSize() {
        // LogFont size + 192 name bytes + 34, where 34 is six 4-byte ints plus 10 padding bytes.
        return this.info.getSize() + 2 * (FACE_NAME_LENGTH + STYLE_NAME_LENGTH) + 34;
    }

    public int writeTo(byte[] data, int index) {
        int pos = index;
        // The value LogFont.writeTo returns is used as the next write position.
        pos = this.info.writeTo(data, pos);

        // Names longer than their slot are cut off and shorter ones are zero-filled, so each slot
        // always takes exactly 2 * slot-length bytes.
        int length = this.faceName.length() < FACE_NAME_LENGTH ? this.faceName.length() : FACE_NAME_LENGTH;

        for (int i = 0; i < length; i++) {
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeChar(data, pos, this.faceName.charAt(i));
            pos += 2;
        }
        if (length < FACE_NAME_LENGTH) {
            int len = 2 * (FACE_NAME_LENGTH - length);
            Arrays.fill(data, pos, pos + len, (byte) 0);
            pos += len;
        }

        length = this.styleName.length() < STYLE_NAME_LENGTH ? this.styleName.length() : STYLE_NAME_LENGTH;

        for (int i = 0; i < length; i++) {
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeChar(data, pos, this.styleName.charAt(i));
            pos += 2;
        }
        if (length < STYLE_NAME_LENGTH) {
            int len = 2 * (STYLE_NAME_LENGTH - length);
            Arrays.fill(data, pos, pos + len, (byte)0);
            pos += len;
        }

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(data, pos, this.height);
        pos += 4;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(data, pos, this.charWidth);
        pos += 4;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(data, pos, this.weight);
        pos += 4;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(data, pos, 0);
        pos += 4;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(data, pos, this.extra);
        pos += 4;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(data, pos, this.color);
        pos += 4;
        // padding must hold at least 10 bytes; the constructors that set it allocate exactly 10.
        System.arraycopy(padding, 0, data, pos, 10);

        // Returns the position after the record, not its length.
        return pos + 10;
    }




}
