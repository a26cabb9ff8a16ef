/*
 * Plain CodecException subclass that adds nothing beyond the two constructors.
 */
package com.belvovio.editor.internal.c.a.s.internal.codecexceptions;

public class SimpleCodecException extends CodecException {
    public SimpleCodecException() {
    }

    public SimpleCodecException(String str) {
        super(str);
    }
}
