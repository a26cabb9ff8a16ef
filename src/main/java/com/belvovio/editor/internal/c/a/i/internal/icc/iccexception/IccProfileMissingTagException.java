package com.belvovio.editor.internal.c.a.i.internal.icc.iccexception;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * a required Tag is Missing
 */
public class IccProfileMissingTagException extends ApplicationException {
}
