/*
 * Checked exception that carries no message or state of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors;

public final class AbortException extends Exception {
}
