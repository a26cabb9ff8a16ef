/*
 * Thrown by ElementImageRenderer when asked to begin its own owner element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class RecursiveElementException extends SystemException2 {
}
