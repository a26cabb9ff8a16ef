package com.belvovio.editor.internal.ppt.records;

/**
 * Round-trip layout of a main master, record type 1054: the layout part package kept as raw bytes.
 * The header instance holds the id of the layout it belongs to.
 */
public class LayoutSlideData extends BinaryRecord
{
	public LayoutSlideData()
	{
		super(1054);
	}
}
