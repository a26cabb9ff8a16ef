package com.belvovio.editor.internal.c.a.i.internal.icc.iccexception;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * two spaces don't match
 */
public class IccBadSpaceLinkException extends ApplicationException {
}
