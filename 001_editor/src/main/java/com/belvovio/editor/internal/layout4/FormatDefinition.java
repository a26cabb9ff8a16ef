/*
 * Base for format definitions that hold a format string and an optional list of name/value
 * properties. Subclasses read the properties through getProperties.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

abstract class FormatDefinition extends TextBoxState
{
	private String format;
	private ArrayList<StringPair> properties;
	
	/**
	 * This implementation ignores the cache and returns the stored format. The method is not
	 * final, so subclasses may resolve it differently.
	 */
	String resolveFormat(StyleCache formatCache)
	{
		return this.format;
	}
	
	final void addProperty(String name, String value)
	{
		// The list is created on the first addProperty, so getProperties returns null until a
		// property has been added.
		if (this.properties == null)
		{
			this.properties = new ArrayList<>();
		}
		ListUtil.add(this.properties, new StringPair(name, value));
	}
	
	final String getFormat()
	{
		return this.format;
	}
	
	final void setFormat(String value)
	{
		this.format = value;
	}
	
	protected final ArrayList<StringPair> getProperties()
	{
		return this.properties;
	}
}
