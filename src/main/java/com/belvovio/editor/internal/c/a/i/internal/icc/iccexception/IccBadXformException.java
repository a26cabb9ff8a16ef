package com.belvovio.editor.internal.c.a.i.internal.icc.iccexception;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * bad transform array
 */
public class IccBadXformException  extends ApplicationException {
}
