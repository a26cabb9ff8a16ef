package com.belvovio.editor.htmlcss.errors;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents a validation result.
 */
public class ValidationResult {

    /**
     * Gets the 'Success' instance.
     */
    public static final ValidationResult SUCCESS = new ValidationResult(null);

    /**
     * Initializes a new instance of the <see cref="ValidationResult"/> struct.
     */
    public ValidationResult() {
        // A result built with no message means success; copy() relies on this before it overwrites
        // the message.
        this.message = null;
    }

    /**
     * Initializes a new instance of the <see cref="ValidationResult"/> struct.
     *
     * @param message
     * The failure message or null if the result just means success.
     */
    public ValidationResult(String message) {
        // Null means success; an empty message is rejected.
        if (message == null)
            this.message = null;
        else if (StringExtensions.isNullOrEmpty(message))
            throw new IllegalArgumentException("Message cannot be empty or whitespaced - " + message);
        else
            this.message = message;
    }

    private String message;

    /**
     * Returns true if the result represents success, or false otherwise.
     *
     * @return
     * The value indicating whether the result represents success or not.
     */
    public final boolean isValid() {
        // Validity depends only on whether the message is null.
        return message == null;
    }

    /**
     * Gets the error message (for invalid results) or null for success.
     *
     * @return
     * The error message.
     */
    public final String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        String message = getMessage();
        return message == null ? "success" : message;
    }

    public final boolean hasSameMessage(ValidationResult other) {
        // A null other throws NullPointerException.
        return StringExtensions.equals(message, other.message);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares messages only, so any two success results are equal.
        return Operators.is(obj, ValidationResult.class) &&
                this.hasSameMessage(Operators.unboxing(obj, ValidationResult.class).copy());

    }

    @Override
    public int hashCode() {
        // This matches equals: success hashes to 0.
        return message == null ? 0 : message.hashCode();
    }

    /**
     * Determines whether the specified result is valid (success).
     *
     * @param result
     * The result.
     *
     * @return
     * The value that indicates whether the result is valid.
     */
    public static boolean isValidResult(ValidationResult result) {
        // The result must not be null.
        return result.isValid();
    }

    public void copyTo(ValidationResult targ) {
        // This writes into targ directly and skips the constructor's check. The shared SUCCESS
        // instance must never be the target.
        targ.message = message;
    }

    public ValidationResult copy() {
        ValidationResult targ = new ValidationResult();
        copyTo(targ);
        return targ;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
