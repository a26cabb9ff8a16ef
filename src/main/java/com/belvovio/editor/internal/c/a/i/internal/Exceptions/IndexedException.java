package com.belvovio.editor.internal.c.a.i.internal.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Exception that carries a position and a length.
 */
public class IndexedException extends Exception {
    /**
     * The position.
     */
    private int position;
    /**
     * The length.
     */
    private int length;

    /**
     * Initializes a new instance of the @see IndexedException class.
     *
     * @param message Error message.
     */
    public IndexedException(String message) {
        super(message);
    }

    /**
     * Constructors without position and length leave both at 0, so 0 cannot be told apart from
     * "not given".
     */
    public IndexedException(String message, Exception cause) {
        super(message, cause);
    }
    /**
     * Initializes a new instance of the @see IndexedException class.
     *
     * @param message  Error message.
     * @param cause    Inner exception.
     * @param position The position.
     * @param length   The length.
     */
    public IndexedException(String message, Exception cause, int position, int length) {
        super(message, cause);
        this.setPosition(position);
        this.setLength(length);
    }


    public IndexedException(String message, int position, int length) {
        super(message);
        this.setPosition(position);
        this.setLength(length);
    }

    /**
     * Gets the position.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Sets the position.
     */
    private void setPosition(int value) {
        position = value;
    }

    /**
     * Gets the length.
     */
    public int getLength() {
        return length;
    }

    /**
     * Sets the length.
     */
    private void setLength(int value) {
        length = value;
    }
}
