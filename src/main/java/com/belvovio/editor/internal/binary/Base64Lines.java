/*
 * Encodes a byte range once with HexParser.encode and hands the text out in lines of at most 76
 * characters. position is the cursor shared by nextLine and isEnd. encodeLines joins the lines
 * with a separator given by the caller, placed between lines but not after the last.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class Base64Lines {

    private final String encoded;
    private int position;

    public Base64Lines(final byte[] data, final int index, final int count) {
        encoded = HexParser.encode(data, index, count);
    }

    public String nextLine() {
        // The last line takes whatever remains: 100 encoded characters give a line of 76, then one
        // of 24.
        final int lineLength = MathUtils.min(LINE_LENGTH, encoded.length() - position);
        final String line = StringHelper.substring(encoded, position, lineLength);
        position += lineLength;
        return line;
    }

    public boolean isEnd() {
        return position >= encoded.length();
    }

    public static String encodeLines(final byte[] data, final String newLine) {
        final Base64Lines lines = new Base64Lines(data, 0, data.length);
        final TextBuilder2 builder = new TextBuilder2();
        // Appends the first line before isEnd is checked, so empty encoded text yields one empty
        // line and an empty result.
        for (; ;) {
            builder.append(lines.nextLine());
            if (lines.isEnd()) {
                break;
            }
            builder.append(newLine);
        }
        return builder.toString();
    }

    private static final int LINE_LENGTH = 76;
}
