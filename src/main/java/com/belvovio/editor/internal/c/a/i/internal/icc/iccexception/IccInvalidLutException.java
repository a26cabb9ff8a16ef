/*
 * ApplicationException subtype with no members of its own.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc.iccexception;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class IccInvalidLutException extends ApplicationException {
}
