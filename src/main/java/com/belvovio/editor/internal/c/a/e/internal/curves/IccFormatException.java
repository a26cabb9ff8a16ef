/*
 * Declares no members; MatrixTransform throws it when an XYZ matrix tag is absent.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class IccFormatException extends ApplicationException
{
}
