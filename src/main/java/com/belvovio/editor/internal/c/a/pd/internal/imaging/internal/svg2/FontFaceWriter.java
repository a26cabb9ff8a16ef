/*
 * Builds CSS text of @font-face rules in one buffer. encodeFontData reads a whole stream into
 * bytes and returns them as Base64, writeFontFace appends a rule with a font family and a source
 * URL, and getContent returns all the text so far. containsFontFace searches the buffer for a
 * family declaration so callers can check before adding a rule.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg2;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class FontFaceWriter {
    private final TextBuilder2 buffer = new TextBuilder2();

    public void writeFontFace(String fontName, String fontData) {
        // The blank line keeps each rule apart from the one before it.
        buffer.appendLine("");
        buffer.appendLine("@font-face {");
        buffer.appendLine(StringUtils.format("font-family: \"{0}\";", new Object[]{fontName}));
        buffer.appendLine(StringUtils.format("src: url(\"{0}\");", new Object[]{fontData}));
        buffer.appendLine("}");
    }

    public boolean containsFontFace(String fontName) {
        String declaration = StringUtils.format("font-family: \"{0}\";", new Object[]{fontName});
        // Only a match at a position greater than 0 counts; every rule begins with a line break
        // and "@font-face {", so a declaration never sits at the very start.
        return StringUtils.indexOf(buffer.toString(), declaration, (short) 4) > 0;
    }

    public String encodeFontData(Stream2 stream) {
        // The array is sized from the stream length cast to int and filled by a single read of
        // that length.
        byte[] fontFace = new byte[(int) stream.getLength()];
        stream.read(fontFace, 0, (int) stream.getLength());
        return NumberConverter2.toBase64(fontFace);
    }

    public String getContent() {
        return buffer.toString();
    }
}
