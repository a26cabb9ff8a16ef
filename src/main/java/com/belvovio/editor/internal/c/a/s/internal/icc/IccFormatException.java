/*
 * Exception for a malformed ICC profile whose tag table cannot fit its declared size.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class IccFormatException extends ApplicationException {
}
