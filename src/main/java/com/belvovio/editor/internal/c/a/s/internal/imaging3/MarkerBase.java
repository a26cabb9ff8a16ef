/*
 * Empty abstract base type with no members or behavior.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

public abstract class MarkerBase
{
}
