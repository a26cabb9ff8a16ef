/*
 * Decodes a block from parallel array, offset and size arrays; its position can be set.
 */
package com.belvovio.editor.internal.mail;

interface BlockDecoder {
    public boolean decodeBlock(byte[][] arrays, int[] offsets, int[] sizes);

    void setPosition(int pos);
}
