package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * Incorrect tag data is found.
 */
public class InvalidTagException extends ApplicationException {
}
