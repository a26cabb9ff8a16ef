package com.belvovio.editor.internal.layout4;

/**
 * Read and write access to a name.
 */
interface NamedValue2
{
	/// Gets the name.
	/// 
	/// <returns>The name.</returns>
	String getName();

	/// Sets the name.
	/// 
	/// <param name="value">The name.</param>
	void setName(String value);
}
