package com.belvovio.editor.internal.c.a.pd.internal.html.dom.input;

/**
 * Input stream preprocessing for HTML text: the characters of a string, and newline
 * normalization (each CR LF pair becomes one LF, then each lone CR becomes LF).
 */
public final class InputConverter {
    private InputConverter() {
    }

    public static char[] toChars(String input) {
        return input.toCharArray();
    }

    public static char[] normalize(char[] input) {
        char[] output = new char[input.length];
        int length = 0;
        for (int i = 0; i < input.length; i++) {
            char c = input[i];
            if (c == '\r') {
                if (i + 1 < input.length && input[i + 1] == '\n') {
                    i++;
                }
                c = '\n';
            }
            output[length++] = c;
        }
        if (length == output.length) {
            return output;
        }
        char[] result = new char[length];
        System.arraycopy(output, 0, result, 0, length);
        return result;
    }
}
