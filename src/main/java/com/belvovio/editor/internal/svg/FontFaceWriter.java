/*
 * Collects CSS @font-face rules in one text buffer. addFontFace appends a block, hasFontFace
 * searches the text built so far for a family's declaration, and getContent returns everything
 * appended.
 */
package com.belvovio.editor.internal.svg;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Helper class for generating @font-face element for SVG.
 */
public class FontFaceWriter {
    private final TextBuilder2 buffer = new TextBuilder2();

    /**
     * Each call appends a blank line and a new block even when the family is already there, so
     * calling hasFontFace first avoids duplicates.
     */
    public void addFontFace(String font, String fontName) {
        buffer.appendLine("");
        buffer.appendLine("@font-face {");
        buffer.appendLine(StringHelper.format("font-family: \"{0}\";", new Object[]{font}));
        buffer.appendLine(StringHelper.format("src: url(\"{0}\");", new Object[]{fontName}));
        buffer.appendLine("}");
    }

    public boolean hasFontFace(String font) {
        String searchable = StringHelper.format("font-family: \"{0}\";", new Object[]{font});
        return StringHelper.indexOf(buffer.toString(), searchable, (short) 4) > 0;
    }

    /**
     * Sizes a local array, not the buffer field, from the stream length and reads into it with one
     * call from offset 0.
     */
    public String encodeBase64(Stream fontData) {
        byte[] buffer = new byte[(int)fontData.getLength()];
        fontData.read(buffer, 0, (int)fontData.getLength());
        String encoded = HexParser.encode(buffer);
        return encoded;
    }

    public String getContent() {
        return buffer.toString();
    }
}
