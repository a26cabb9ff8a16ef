package com.belvovio.editor.internal.shapes;

/**
 * A JSON number (index 2): the parsed value, the source text it came from and an optional number
 * format that the cell writers prefer over the layout options' one.
 */
class JsonNumber extends IndexedValue2
{
	double value;
	String text;
	String format;

	JsonNumber(double value)
	{
		this.value = value;
	}

	@Override
	int getIndex()
	{
		return 2;
	}

	@Override
	Object getValue()
	{
		return this.value;
	}
}
