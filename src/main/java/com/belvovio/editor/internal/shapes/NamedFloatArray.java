package com.belvovio.editor.internal.shapes;

/// Represents an array of number and their name.
class NamedFloatArray
{
	String name = "";
	float[] values = new float[0];

	/// Initializes a new instance of the NamedFloatArray class.
	public NamedFloatArray (String name, float[] values)
	{
		this.name = name;
		// The array is stored without copying, so later changes by the caller show here.
		this.values = values;
	}
}
