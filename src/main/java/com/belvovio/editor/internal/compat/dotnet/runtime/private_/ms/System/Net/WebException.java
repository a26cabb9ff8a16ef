/*
 * Subtype of InvalidOperationException with no members of its own, distinguishable from it only by
 * type.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Net;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class WebException extends InvalidOperationException
{
}
