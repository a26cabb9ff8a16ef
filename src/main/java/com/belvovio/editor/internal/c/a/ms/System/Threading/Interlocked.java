/*
 * Declares a class with no members in the threading package.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

public class Interlocked
{
}
