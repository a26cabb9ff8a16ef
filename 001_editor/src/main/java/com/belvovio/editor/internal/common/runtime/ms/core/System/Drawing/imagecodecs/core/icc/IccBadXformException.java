package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.common.runtime.ms.System.ApplicationException;

/**
 Exception thrown when color transform cannot be created
 */
public class IccBadXformException extends ApplicationException {
}
