/*
 * Final checked exception that has only the implicit no-argument constructor, so it carries no
 * message or cause.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.Imaging.Metafiles.exceptions;

public final class CantFindRootsException extends Exception
{
    private static final long serialVersionUID = 816045425591292947L;
}
