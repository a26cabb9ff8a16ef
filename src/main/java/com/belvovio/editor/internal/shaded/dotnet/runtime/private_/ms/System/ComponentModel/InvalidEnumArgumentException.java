/*
 * ArgumentException for an invalid enumeration value; it has no parameter-name constructor, so
 * getMessage returns only the default or supplied message.
 */
package com.belvovio.editor.internal.shaded.dotnet.runtime.private_.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class InvalidEnumArgumentException extends ArgumentException {
    public InvalidEnumArgumentException() {
        super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
    }

    public InvalidEnumArgumentException(String message) {
        super(message);
    }

}
