/*
 * Holds a name string and a value string with plain accessors; neither setter checks its argument.
 */
package com.belvovio.editor.internal.presentation;

class NameValuePair2 extends ContentBase
{
	private String name;
	public final String getName()
	{
		return name;
	}
	public final void setName(String value)
	{
		name = value;
	}
	private String value;
	public final String getValue()
	{
		return value;
	}
	public final void setValue(String value)
	{
		this.value = value;
	}
}
