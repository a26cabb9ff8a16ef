/*
 * Declares an exception type that adds nothing to ApplicationException.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class ColorProfileException extends ApplicationException {

}
