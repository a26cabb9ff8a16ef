/*
 * Exception subtype adding nothing to the base Exception; it has only the implicit no-argument
 * constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors4;

public class SecurityException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
}
