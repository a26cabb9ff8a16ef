package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * The class to indicate a generic ICC profile exception
 */
public class ProfileException extends ApplicationException {
}
