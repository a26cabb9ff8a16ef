/*
 * Thrown by ColorTransform.create when no transform object was built.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class MissingTransformException extends ApplicationException {
}
