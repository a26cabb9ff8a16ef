/*
 * Exception that carries an IWarningInfo in a package-visible field; the constructor only stores
 * it and passes no message to the superclass.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.IWarningInfo;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;

public class WarningException extends Exception {
    IWarningInfo warning;

    public WarningException(IWarningInfo warning)
    {
        this.warning = warning;
    }
}
