package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 Exception thrown when Device Link profile cannot be created
 */
public class IccBadSpaceLinkException extends ApplicationException {
}
