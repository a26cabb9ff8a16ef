/*
 * Abstract base that makes every subclass report its size through size().
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

public abstract class SizedObject
{
	public abstract int size();
}
