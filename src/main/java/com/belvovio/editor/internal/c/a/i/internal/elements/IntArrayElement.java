/*
 * Lazily decodes a stream region as signed 16-bit values into an int array, and prints them
 * separated by spaces.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

@SerializableAttribute
public class IntArrayElement extends LazyValue<int[]> {
    public IntArrayElement(Stream stream, int length) {
        super(stream, length);
    }

    public IntArrayElement(Stream stream, long offset, long length) {
        super(stream, offset, length);
    }

    protected IntArrayElement() {
    }

    protected int[] readInts() {
        // There is one item per two bytes, so an odd length drops the last byte. Example: 7 bytes
        // give 3 values, each sign-extended by readInt16.
        int[] arrFixed = new int[this.getLength() / 2];
        BinaryReader reader = this.getReader();
        reader.getBaseStream().setPosition(this.getOffset());
        for (int index = 0; index < arrFixed.length; index++) {
            arrFixed[index] = reader.readInt16();
        }
        return arrFixed;
    }

    public String toString() {
        // The size given to TextBuilder2 is the byte length capped at 0x400000; every value is
        // still appended.
        int maxLen = 0x400000;
        if (this.getLength() < maxLen)
            maxLen = this.getLength();
        TextBuilder2 buffer = new TextBuilder2(maxLen);
        int[] arr = this.getValue();
        // Each value is followed by a space. With an empty array nothing is appended, and the
        // Math.max below keeps the length at zero.
        for (int item : arr) {
            buffer.appendInt(item).appendChar(' ');
        }
        // drop the trailing separator
        buffer.setLength(Math.max(0, buffer.getLength() - 1));
        return buffer.toString();
    }

    protected int[] load() {
        return this.readInts();
    }
}
