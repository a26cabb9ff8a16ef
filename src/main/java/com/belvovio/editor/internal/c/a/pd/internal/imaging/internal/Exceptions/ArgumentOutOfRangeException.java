/*
 * Reports an argument outside its valid range, adding a line with the actual value to the
 * inherited parameter-name message when a value was supplied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ArgumentOutOfRangeException extends ArgumentException {

    private static final String defaultMessage2 = "Specified argument was out of the range of valid values.";

    private static final String actualValueFormat = "Actual value was {0}.";

    /**
     * Set only by the three-argument constructor; while it is null the message is just the
     * inherited one.
     */
    private Object actualValue;

    public ArgumentOutOfRangeException() {
        super(defaultMessage2);
    }

    public ArgumentOutOfRangeException(String paramName) {
        super(defaultMessage2, paramName);
    }

    public ArgumentOutOfRangeException(String paramName, Throwable cause) {
        super(paramName, cause);
    }

    /**
     * Parameter name comes first here but second in the base constructor, so the two are swapped
     * when passed up.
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
        if (actualValue == null) {
            return super.getMessage();
        }

        String actualValueMessage = StringHelper.format(actualValueFormat, new Object[]{actualValue});
        // Example: paramName "index", actual value 5 and message "Out of range" give "Out of
        // range\nParameter name: index\nActual value was 5."
        return (super.getMessage() == null)
                ? actualValueMessage
                : super.getMessage() + "\n" + actualValueMessage;
    }
}
