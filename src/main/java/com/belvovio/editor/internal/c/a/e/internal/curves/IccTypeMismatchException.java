package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * This exception is thrown when a signature read from the profile does not match the expected one.
 */
public class IccTypeMismatchException extends ApplicationException {
}
