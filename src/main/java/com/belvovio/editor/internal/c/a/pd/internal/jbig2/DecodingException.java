/*
 * Exception type that only carries a message, passed to SystemException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

class DecodingException extends SystemException2 {
    DecodingException(String message) {
        super(message);
    }
}
