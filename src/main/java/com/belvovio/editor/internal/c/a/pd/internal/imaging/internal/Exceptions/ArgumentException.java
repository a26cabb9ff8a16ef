/*
 * Signals an invalid argument and can carry the name of the offending parameter, which getMessage
 * appends on its own line; subclasses build their text on top of that message.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class ArgumentException extends SystemException {

	private static final long serialVersionUID = 6998194733006622236L;

    private static final String defaultMessage = "Value does not fall within the expected range.";

    private static final String paramNameFormat = "Parameter name: {0}";

    /**
     * Null unless set by one of the two constructors that take it; a null or empty name adds
     * nothing to the message.
     */
    private String paramName;

    /**
     * With no text given, the fixed out-of-range message is stored.
     */
    public ArgumentException() {
        super(defaultMessage);
    }

    public ArgumentException(String message) {
        super(message);
    }

    public ArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    public ArgumentException(String message, String paramName) {
        super(message);

        this.paramName = paramName;
    }

    public ArgumentException(String message, String paramName, Throwable cause) {
        super(message, cause);

        this.paramName = paramName;
    }

    @Override
	public String getMessage() {
        // For message "Bad value" and paramName "index" the result is "Bad value\nParameter name:
        // index".
        if (paramName != null && paramName.length() > 0) {
            return super.getMessage() + "\n" + StringHelper.format(paramNameFormat, new Object[]{paramName});
        }

        return super.getMessage();
    }

    public String getParamName() {
        return paramName;
    }
}
