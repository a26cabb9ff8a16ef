package com.belvovio.editor.internal.shapes;

/// <summary>
/// Represents a group fill of the specified group of shapes.
/// </summary>
public class GroupFill extends Fill
{
	GroupFill()
	{
	}

	@Override
	/*package*/ int getFillType()
	{
		// This code identifies a group fill.
		return 6;
	}

	/**
	 * A group fill has no state of its own, so copying does nothing.
	 */
	@Override
	/*package*/ void copyFrom(Fill fill, CopyOptions copyOpts)
	{
	}
}
