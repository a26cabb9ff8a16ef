/*
 * Reads a length-prefixed C string: a 32-bit size, then, when the size is non-zero, a terminated
 * string whose length must match it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class PrefixedString {
    private final int size;
    private final String text;

    private PrefixedString(BinaryReader2 reader) {
        this.size = reader.readInt32();
        // A zero size gives empty text and reads nothing more.
        if (this.size == 0) {
            this.text = "";
        } else {
            this.text = MiscUtils.readCString(reader);
            // The size includes the terminator. Example: size 6 with "hello" passes, while size 5
            // with "hello" throws FormatException.
            if (this.text.length() + 1 != this.size) {
                throw new FormatException();
            }
        }
    }

    public final String getText() {
        return this.text;
    }

    public static PrefixedString read(BinaryReader2 reader) {
        return new PrefixedString(reader);
    }
}
