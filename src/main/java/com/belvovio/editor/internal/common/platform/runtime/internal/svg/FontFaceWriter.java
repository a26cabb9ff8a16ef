package com.belvovio.editor.internal.common.platform.runtime.internal.svg;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Collects @font-face CSS rules
 */
public class FontFaceWriter {

    private final StringBuilder css;

    /**
     * @return String representing collected CSS
     */
    public String getCss() {
        return css.toString();
    }

    /**
     * Creates new instance of font face writer
     */
    public FontFaceWriter() {
        this.css = new StringBuilder();
    }


    /**
     * @param name   Font family name
     * @param source Font source
     */
    public void addFontFace(String name, String source) {
        // append header
        css.append(Environment2.NEW_LINE);
        // Each rule is preceded by a blank line and holds exactly two declarations: font-family
        // and src.
        css.append("@font-face {").append(Environment2.NEW_LINE);

        // output font family
        css.append(StringFormatter.format("font-family: \"{0}\";", new Object[]{name})).append(Environment2.NEW_LINE);

        // and used source
        css.append(StringFormatter.format("src: url(\"{0}\");", new Object[]{source})).append(Environment2.NEW_LINE);

        // footer styles
        css.append("}").append(Environment2.NEW_LINE);
    }


    /**
     * @param name Font family name
     * @return True if this font was already added
     */
    public boolean hasFontFamily(String name) {
        String line = StringFormatter.format("font-family: \"{0}\";", new Object[]{name});
        // A match at index 0 is not counted. Every rule starts with a line break, so a family line
        // never sits at index 0.
        return css.indexOf(line) > 0;
    }


    /**
     * Reads the whole stream and encodes it as a string
     *
     * @param stream Input stream
     * @return Encoded font source
     */
    public static String readStream(Stream stream) {
        // The array is sized to the full stream length and filled by a single read from the
        // stream's current position. The bytes are then encoded by ByteConverter.
        byte[] array = new byte[(int) stream.getLength()];
        stream.read(array, 0, (int) stream.getLength());
        return HexParser.encode(array);
    }
}
