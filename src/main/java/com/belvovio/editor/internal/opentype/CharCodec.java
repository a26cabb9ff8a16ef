/*
 * Converts a char to an int code or text, and text back.
 */
package com.belvovio.editor.internal.opentype;

interface CharCodec {
    int toCode(char value);

    String toText(char value, int code);

    char fromText(String code);
}
