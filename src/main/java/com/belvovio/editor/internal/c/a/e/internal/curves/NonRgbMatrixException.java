/*
 * Thrown by MatrixTransform.prepare when the profile's PCS is not XYZ.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class NonRgbMatrixException extends ApplicationException {
}
