/*
 * Holds a form field name together with a substitute name, which is derived from it by appending
 * "_fixed".
 */
package com.belvovio.editor.words.fieldmanagement;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/** 
 * Form field which contain invalid name.
*/
public final class InvalidFormField
{
	private String name;
	private String fixedName;
	public InvalidFormField(String fieldName)
	{
		setName(fieldName);
		// For example, "Field1" gives "Field1_fixed". Only the substitute can be changed later,
		// because setName is private.
		setFixedName(StringExtensions.format("{0}_fixed", fieldName));
	}
	public final String getName()
	{
		return name;
	}
	private void setName(String value)
	{
		name = value;
	}
	public final String getFixedName()
	{
		return fixedName;
	}
	public final void setFixedName(String value)
	{
		fixedName = value;
	}
}
