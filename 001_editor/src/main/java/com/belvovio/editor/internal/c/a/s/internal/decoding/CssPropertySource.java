package com.belvovio.editor.internal.c.a.s.internal.decoding;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;

/// <summary>
/// Provides interface for css property model.
/// </summary>
public interface CssPropertySource
{
	/// <summary>
	/// Gets the css property name.
	/// </summary>
	/// <value>
	/// The css property name.
	/// </value>
	String getName();
	/// <summary>
	/// Gets the initial value.
	/// </summary>
	/// <value>
	/// The initial value.
	/// </value>
	String getInitialValue();

	/// <summary>
	/// Gets the computed value.
	/// </summary>
	/// <value>
	/// The computed value.
	/// </value>
	String getComputedValue();
	void setInitialValue(String value);

	/// <summary>
	/// Gets the type of the value.
	/// </summary>
	/// <value>
	/// The type of the value.
	/// </value>
	PageSetup2 getValueType();
	/**
	 * The value type is a PageSetup2 object. DefaultCssProperty builds one in its constructor, so
	 * its getter is non-null unless null is passed here.
	 */
	void setValueType(PageSetup2 valueType);
}
