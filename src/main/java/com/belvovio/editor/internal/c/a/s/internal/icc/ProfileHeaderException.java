package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * Underlying profile header is invalid.
 */
public class ProfileHeaderException extends ApplicationException {
}
