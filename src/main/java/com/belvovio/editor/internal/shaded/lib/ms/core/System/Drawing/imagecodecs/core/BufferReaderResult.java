/*
 * Holds the outcome of one buffer read as four public fields: the byte buffer, its length, an int
 * result code and an error message. Copies are made field by field, and equality and hashing
 * compare those four fields.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

import java.util.Arrays;

public class BufferReaderResult extends Struct<BufferReaderResult> {
    public byte[] Buffer;
    public int BufferLength;
    public int Result;
    public String ErrorMessage;

    @Override
    public void CloneTo(BufferReaderResult result) {
        // Only the array reference is copied, so the source and the copy share one buffer and
        // writes through either are seen by both.
        result.Buffer = Buffer;
        result.BufferLength = BufferLength;
        result.Result = Result;
        result.ErrorMessage = ErrorMessage;
    }

    @Override
    public BufferReaderResult Clone() {
        BufferReaderResult result = new BufferReaderResult();
        CloneTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return Clone();
    }


    private boolean EqualsByValue(BufferReaderResult obj) {
        return ObjectExtensions.equals(obj.Buffer, Buffer)
                && obj.BufferLength == BufferLength
                && obj.Result == Result
                && ObjectExtensions.equals(obj.ErrorMessage, ErrorMessage);
    }


    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof BufferReaderResult)) {
            return false;
        }

        return EqualsByValue((BufferReaderResult) obj);
    }


    /**
     * obj1 must not be null, because its instance equals is called directly.
     */
    public static boolean equals(BufferReaderResult obj1, BufferReaderResult obj2) {
        return obj1.equals(obj2);
    }


    @Override
    public int hashCode() {
        // Standard 31-multiplier fold. The buffer is hashed by its contents, and a null buffer or
        // message adds 0, so a result with every field null or zero hashes to 0.
        int result = Buffer != null ? Arrays.hashCode(Buffer) : 0;
        result = 31 * result + BufferLength;
        result = 31 * result + Result;
        result = 31 * result + (ErrorMessage != null ? ErrorMessage.hashCode() : 0);
        return result;
    }
}
