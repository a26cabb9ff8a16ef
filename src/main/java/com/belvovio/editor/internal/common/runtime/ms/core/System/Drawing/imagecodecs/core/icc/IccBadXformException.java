package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 Exception thrown when color transform cannot be created
 */
public class IccBadXformException extends ApplicationException {
}
