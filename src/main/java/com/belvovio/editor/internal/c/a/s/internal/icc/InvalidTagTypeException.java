/*
 * Exception raised when a looked-up tag is missing or has an unexpected type.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class InvalidTagTypeException extends ApplicationException {
}
