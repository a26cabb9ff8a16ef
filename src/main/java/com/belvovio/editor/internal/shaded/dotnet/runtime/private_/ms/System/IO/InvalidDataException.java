/*
 * SystemException for invalid data found while decoding; it extends SystemException directly, not
 * this package's IOException.
 */
package com.belvovio.editor.internal.shaded.dotnet.runtime.private_.ms.System.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class InvalidDataException extends SystemException {

    public InvalidDataException() {
        super("Found invalid data while decoding");
    }

    public InvalidDataException(String message) {
        super(message);
    }


}
