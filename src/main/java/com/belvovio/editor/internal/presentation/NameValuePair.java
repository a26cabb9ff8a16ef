/*
 * Immutable holder that pairs a name string with a value string, both fixed at construction.
 */
package com.belvovio.editor.internal.presentation;

class NameValuePair
{
	private final String name;

	public final String getName()
	{
		return name;
	}

	private final String value;

	public final String getValue()
	{
		return value;
	}

	public NameValuePair(String name, String value)
	{
		this.name = name;
		this.value = value;
	}
}
