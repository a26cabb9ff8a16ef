/*
 * Thrown by IccCmm.apply when a pixel array's length differs from the chain's channel count.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class IccInvalidPixelDimensionExeption extends ApplicationException {
}
