package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Colour value that carries a string and reports type code 7.
 */
final class TextValueNode extends ColorValue
{
	private String value;

	/**
	 * No conversion
	 * There is no conversion
	 */
	@Override
	protected final ColorValue2 convert(ThemeStyleProvider t)
	{
		// Always null, so theme resolution never produces a colour for this node.
		return null;
	}

	@Override
	public final ColorValue copy()
	{
		TextValueNode clone = new TextValueNode();
		copyModifiersTo(clone);
		clone.value = value;
		return clone;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (!super.equals(obj))
		{
			return false;
		}

		// The cast relies on super.equals having already rejected objects of other types.
		TextValueNode other = (TextValueNode)obj;
		return MapUtil.objectsEqual(other.value, value);
	}

	@Override
	public final int hashCode()
	{
		// A null value contributes 0, so equal nodes with null values hash alike.
		return super.hashCode() ^ (value == null ? 0 : value.hashCode());
	}

	/**
	 * Text value VALUE
	 * The VALUE of the text value
	 */
	final String getValue()
	{
		return value;
	}

	final void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Returns the type code for quickly determining the type.
	 */
	@Override
	public final int getTypeCode()
	{
		return 7;
	}
}
