/*
 * Argument error for a value outside its valid range; it can record the offending value and adds
 * it after whatever text ArgumentException produces.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class ArgumentOutOfRangeException extends ArgumentException {
    /**
     * Set only by the three-argument constructor; while null, getMessage adds nothing.
     */
    private Object actualValue;

    public ArgumentOutOfRangeException() {
        super("Specified argument was out of the range of valid values.");
    }

    public ArgumentOutOfRangeException(String paramName) {
        super("Specified argument was out of the range of valid values.", paramName);
    }

    public ArgumentOutOfRangeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Uses the same paramName-then-message order as ArgumentNullException, unlike the
     * message-first constructor above that takes a cause.
     */
    public ArgumentOutOfRangeException(String paramName, String message) {
        super(message, paramName);
    }

    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this.actualValue = actualValue;
    }

    @Override
    public String getMessage() {
        if (this.actualValue == null) {
            return super.getMessage();
        } else {
            String message = StringFormatter.format("Actual value was {0}.", new Object[]{this.actualValue});
            // super.getMessage() already includes any parameter-name line, so the order is
            // message, parameter name, actual value; if the base message is null, only the
            // actual-value line is returned.
            return super.getMessage() == null ? message : super.getMessage() + "\n" + message;
        }
    }
}
