package com.belvovio.editor.internal.c.a.i.internal.exceptions.enums;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.i.internal.constants.ErrorCode;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.CacheReadException;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

// Exception that carries an enum value.
public class InvalidEnumValueException extends CacheReadException {
    /**
     * The value of the enum.
     */
    private int value;

    /**
     * Initializes a new instance of the @see InvalidEnumValueException class.
     *
     * @param message Error message.
     */
    public InvalidEnumValueException(String message) {
        // Constructors that take no value leave it at 0.
        super(message);
    }

    public InvalidEnumValueException(String message, Exception cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the @see InvalidEnumValueException class.
     *
     * @param message Error message.
     * @param value   The value of the enum.
     */
    public InvalidEnumValueException(String message, int value) {
        super(message);
        this.value = value;
    }

    /**
     * The message is produced by EnumExtensions.toString for e against ErrorCode, and e is also
     * kept as the value.
     */
    public InvalidEnumValueException(int e) {
        super(EnumExtensions.toString(ErrorCode.class, e));
        this.value = e;
    }

    /**
     * Gets the value of the enum.
     */
    public int getValue() {
        return value;
    }
}
