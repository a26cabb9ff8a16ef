package com.belvovio.editor.internal.c.a.n.system.exceptions.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * The exception that is thrown when a fallback occurs during encoding and a <see cref="T:System.Text.EncoderFallback" /> object has been configured to throw an exception
 * instead of replacing an unconvertible character in the output. If an exception is thrown, the object does not replace the unconvertible character in the output.
 * 
 */
@SuppressWarnings("serial")
public final class EncoderFallbackException extends ArgumentException {
    /**
     * The chars default to '\0'. Each constructor fills either charUnknown or the high/low pair,
     * never both, so the unused ones stay zero.
     */
    private char charUnknown;

    private char charUnknownHigh;

    private char charUnknownLow;

    /**
     * -1 means no position was given; only the two constructors taking an index set it.
     */
    private int index = -1;

    /**
     * Initializes a new instance of the <see cref="EncoderFallbackException"/> class.
     */
    public EncoderFallbackException() {
        super("Value does not fall within the expected range.");
    }

    /**
     * Initializes a new instance of the <see cref="EncoderFallbackException"/> class.
     * 
     * @param message The error message.
     */
    public EncoderFallbackException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="EncoderFallbackException"/> class
     * 
     * @param message The error message.
     * @param innerException The exception that is the cause of this exception, or a null reference if no inner exception is specified.
     */
    public EncoderFallbackException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the <see cref="EncoderFallbackException"/> class.
     * 
     * @param message The error message.
     * @param charUnknown An input character.
     * @param index The index of the input character.
     */
    public EncoderFallbackException(String message, char charUnknown, int index) {
        super(message);
        this.charUnknown = charUnknown;
        this.index = index;
    }

    /**
     * Initializes a new instance of the <see cref="EncoderFallbackException"/> class.
     * 
     * @param message The error message.
     * @param charUnknownHigh An input high surrogate character.
     * @param charUnknownLow An input low surrogate character.
     * @param index The index of the input character.
     */
    public EncoderFallbackException(String message, char charUnknownHigh, char charUnknownLow, int index) {
        super(message);
        this.charUnknownHigh = charUnknownHigh;
        this.charUnknownLow = charUnknownLow;
        this.index = index;
    }

    public char getCharUnknown() {
        return this.charUnknown;
    }

    public char getCharUnknownHigh() {
        return this.charUnknownHigh;
    }

    public char getCharUnknownLow() {
        return this.charUnknownLow;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isUnknownSurrogate() {
        // Tells the two forms apart by a non-zero high char. It is true only after the surrogate
        // constructor, and false even there if charUnknownHigh is passed as '\0'. In the
        // single-char form use getCharUnknown; in the surrogate form that getter returns '\0'.
        return this.charUnknownHigh != 0;
    }
}
