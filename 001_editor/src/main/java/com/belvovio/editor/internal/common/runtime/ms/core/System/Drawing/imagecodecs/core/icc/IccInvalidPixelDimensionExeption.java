package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.ms.System.ApplicationException;

/**
 * Thrown by IccCmm.apply when a pixel length differs from the chain.
 */
public class IccInvalidPixelDimensionExeption extends ApplicationException {
}
