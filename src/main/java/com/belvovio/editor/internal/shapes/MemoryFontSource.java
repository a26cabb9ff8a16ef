package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.pdf.content.MemoryFont;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Specifies a font source from the provided memory buffer.
 */
public class MemoryFontSource extends FontSourceBase {
    private byte[] fontData;

    /**
     * Initializes a new instance of the {@link MemoryFontSource} class.
     */
    public MemoryFontSource(byte[] dataStream) {
        // Keeps the caller's array itself, so later changes to it show through here and through
        // getFontData.
        this.fontData = dataStream;
    }

    /**
     * Byte array containing the font data.
     */
    public byte[] getFontData() {
        return fontData;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    FontSourceBase copy() {
        // Copies the bytes so the clone does not share the buffer. Throws NullPointerException if
        // fontData is null.
        byte[] newData = new byte[fontData.length];
        System.arraycopy(fontData, 0, newData, 0, newData.length);
        return new MemoryFontSource(newData);
    }

    @Override
    ArrayList getFontList() {
        ArrayList fonts = new ArrayList();
        ListUtil.add(fonts, new MemoryFont(this.fontData));
        return fonts;
    }
}
