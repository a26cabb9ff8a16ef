/*
 * Application exception with no members of its own beyond the base class.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class IccInvalidLutException extends ApplicationException {
}
