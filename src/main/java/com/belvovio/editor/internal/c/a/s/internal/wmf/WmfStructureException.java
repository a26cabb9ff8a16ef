/*
 * The constructor throws a base-package Exception built from the given message, so constructing
 * this type ends in that throw.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf;

public class WmfStructureException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
	public WmfStructureException(String message) {
		throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(message);
	}
}
