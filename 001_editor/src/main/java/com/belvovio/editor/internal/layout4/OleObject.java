/*
 * Describes an embedded object record that sets option flag 6 and a default 36 by 40 size at
 * construction, and reports a fixed type, cache index and class id.
 */
package com.belvovio.editor.internal.layout4;

final class OleObject extends ShapeOptionsRecord
{
	private Dimensions2 defaultSize = Dimensions2.fromDoubles(36.0, 40.0);

	OleObject(String drawingObject)
	{
		super(drawingObject);
		this.setOptionFlag(6);
		this.setSize(this.defaultSize);
	}

	@Override
	public final int getType()
	{
		return 4;
	}

	@Override
	final int getClsidCacheIndex()
	{
		return 28;
	}

	@Override
	protected final String getClsidVirtual()
	{
		return "8bd21d60-ec42-11ce-9e0d-00aa006002f3";
	}
}
