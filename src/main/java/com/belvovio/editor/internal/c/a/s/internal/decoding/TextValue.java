/*
 * Wraps one string given at construction and returns it from getValue; the class has no setter.
 */
package com.belvovio.editor.internal.c.a.s.internal.decoding;

import com.belvovio.editor.internal.dotnet.System2.ImageCache;

/// <summary>
/// Defines text value.
/// </summary>
public class TextValue extends ImageCache
{
	private String value;

	public TextValue(String value)
	{
		this.value = value;
	}

	public final String getValue()
	{
		return this.value;
	}
}
