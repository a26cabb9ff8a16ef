/*
 * Returns the trimmed text after the first colon. With no colon, it returns the whole input,
 * trimmed.
 */
package com.belvovio.editor.internal.shapes;

class ValueParser
{
    static final char[] quoteChars = new char[]{0x27, 0x3d, 0x22};

    public static String parseValue(String input)
    {
        String result = input.substring(input.indexOf(":") + 1).trim();
        return result;
    }
}
