/*
 * Turns an input string into a character stream. The characters are normalized by InputConverter,
 * then NUL becomes U+FFFD and form feed becomes a newline before the result goes to
 * StringCharStream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inline;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.input.InputConverter;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.StringCharStream;

/// <summary>
/// Describes a stream of raw UTF-16 encoded HTML input data.
/// </summary>
public class HtmlInput extends StringCharStream {
    public HtmlInput(String input)
    {
        super(preprocess(InputConverter.normalize(InputConverter.toChars(input))));
    }

    private static ManagedStringBuilder preprocess(char[] input) {
        // Each character maps to exactly one character, so the builder is sized to the input and
        // indices match the normalized text.
        ManagedStringBuilder output = new ManagedStringBuilder(input.length);

        for (int index = 0; index < input.length; index++) {
            output.append(character(input[index]));
        }

        return output;
    }

    private static char character(char symbol) {
        switch (symbol) {
            case '\0':

                // U+0000 NULL
                return '\ufffd';
            case 0xC:

                // U+000C FORM FEED
                return '\n';
            default:
                return symbol;
        }
    }
}
