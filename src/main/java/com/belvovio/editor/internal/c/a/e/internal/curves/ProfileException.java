/*
 * Declares an exception type that adds no members to ApplicationException.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class ProfileException extends ApplicationException {
}
