/*
 * Exposes entries of an AutoShape2's pathData array by index.
 */
package com.belvovio.editor.internal.shapes;

final class PresetValueTable
{
	private final AutoShape2 values;

	PresetValueTable(AutoShape2 values)
	{
		this.values = values;
	}

	public int valueAt(int index)
	{
		return values.pathData[index];
	}
}
