package com.belvovio.editor.internal.shapes;

/**
 * The last tag CodedReader read: its field number (0 at the end of a message) and its wire type
 * (0 varint, 1 fixed 8 bytes, 2 length-prefixed, 5 fixed 4 bytes).
 */
class BinaryToken {
    int fieldNumber;
    int wireType;
}
