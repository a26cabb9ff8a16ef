/*
 * Reports an integer that is not a valid value of an enum type, building its text from the
 * argument name, the value and the type name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ComponentModel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class InvalidEnumArgumentException extends ArgumentException {

    private static final String messageFormat = "The value of argument '{0}' ({1}) is invalid for Enum '{2}'.";

    public InvalidEnumArgumentException() {
        super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
    }

    public InvalidEnumArgumentException(String message) {
        super(message);
    }

    public InvalidEnumArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidEnumArgumentException(String argumentName, int value, RuntimeType type) {
        // The argument name also becomes the parameter name, so ("mode", 7, a type named Align)
        // yields "The value of argument 'mode' (7) is invalid for Enum 'Align'.\nParameter name:
        // mode"; type is dereferenced, so it must not be null.
        super(StringUtils.format(messageFormat, new Object[]{argumentName, value, type.getName()}), argumentName);
    }
}
