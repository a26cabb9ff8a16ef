/*
 * Cloneable base whose copy returns a shallow, field-by-field clone from Object.clone.
 */
package com.belvovio.editor.internal.c.a.s.internal.color2;

public class CopyableObject implements Cloneable
{
	public final CopyableObject copy() throws CloneNotSupportedException
	{
		return (CopyableObject)super.clone();
	}
}
