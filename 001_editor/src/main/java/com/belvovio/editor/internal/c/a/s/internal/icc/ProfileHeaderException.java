package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.exceptions.ApplicationException;

/**
 * Underlying profile header is invalid.
 */
public class ProfileHeaderException extends ApplicationException {
}
