package com.belvovio.editor.internal.c.a.n.system.exceptions.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * The exception that is thrown by a <see cref="T:System.Text.Decoder">Decoder</see> fallback object. It is thrown
 * when encountering an invalid code point byte sequence or a valid byte sequence that is undefined in
 * the current encoding.
 * 
 */
@SuppressWarnings("serial")
public final class DecoderFallbackException extends ArgumentException {
    private byte[] bytesUnknown;

    /**
     * -1 means no position was given; only the three-argument constructor sets an index.
     */
    private int index = -1;

    /**
     * Initializes a new instance of the <see cref="DecoderFallbackException"/> class.
     */
    public DecoderFallbackException() {
        // Delegates to the message constructor, so index stays -1 and bytesUnknown stays null.
        this("Value does not fall within the expected range.");
    }

    /**
     * Initializes a new instance of the <see cref="DecoderFallbackException"/> class.
     * 
     * @param message Error message.
     */
    public DecoderFallbackException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="DecoderFallbackException"/> class with a specified error message and a reference to
     * the inner exception that is the cause of this exception.
     * 
     * @param message Error message.
     * @param innerException The exception that is the cause of the current exception.
     */
    public DecoderFallbackException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the <see cref="DecoderFallbackException"/> class.
     * 
     * @param message The error message.
     * @param bytesUnknown An input byte array.
     * @param index The index of the beginning of the input byte array.
     */
    public DecoderFallbackException(String message, byte[] bytesUnknown, int index) {
        super(message);
        // The array is kept by reference, not copied, and getBytesUnknown returns that same array,
        // so later changes made through either reference show in both.
        this.bytesUnknown = bytesUnknown;
        this.index = index;
    }

    public byte[] getBytesUnknown() {
        return this.bytesUnknown;
    }

    public int getIndex() {
        return this.index;
    }
}
