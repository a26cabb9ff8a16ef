/*
 * Two static text helpers. One reverses a string when a pattern of right-to-left character ranges
 * matches it, and the other builds a font-substitution message from a font's name and style flags.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.pdf.engine.shapes.platform.system.Canvas;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.regex.match.Pattern2;

public class TextHelper {
    // Reverses the characters of text that contains Arabic or Hebrew characters.
    public static String reverseRtl(String text) {
        if (Pattern2.isMatch(text, "[\\uFB50-\\uFDFF\\uFE70-\\uFEFF\\u0590-\\u05FF]+", 66)) {
            char[] chars = text.toCharArray();
            String result = "";
            // The whole array is reversed, not just the matching run, so any other characters in
            // the string move as well.
            ArrayHelper.reverse(chars);
            for (char ch : chars) {
                result += ch;
            }
            return result;
        }
        return text;
    }

    public static String describeSubstitution(Border2 font) {
        StringBuilder message = new StringBuilder();
        message.append("Font substitution: Font [ ");
        message.append(font.getName());
        int flags = font.getStyle();
        // Bit 1 means bold and bit 2 means italic, and with neither set the text says Regular;
        // style 3 gives "; Bold; Italic".
        if ((flags & 3) == 0) {
            message.append("; Regular");
        } else {
            if ((flags & 1) == 1) {
                message.append("; Bold");
            }
            if ((flags & 2) == 2) {
                message.append("; Italic");
            }
        }
        message.append(" ] has been substituted");
        return Canvas.builderToString(message);
    }
}
