package com.belvovio.editor.internal.c.a.pd.internal.codecs;

/**
 * Represents errors that are caused by an invalid codec format.
 *
 */
public class CodecFormatException extends CodecException {
    public CodecFormatException() {
    }

    public CodecFormatException(String message) {
        super(message);
    }

    /**
     * Use for input whose format is invalid; the cause carries the lower-level failure.
     */
    public CodecFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
