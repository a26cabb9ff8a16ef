/*
 * A ShapeOptionsRecord for an OLE control with a fixed class id string, type 0x0E, class id cache
 * index 24 and option flag 0x02. The constructor applies a default size of 72 by 72.
 */
package com.belvovio.editor.internal.layout4;

final class OleControlShape extends ShapeOptionsRecord
{
	private Dimensions2 size = Dimensions2.fromDoubles(72.0, 72.0);

	OleControlShape(String clsid)
	{
		super(clsid);
		setOptionFlag(0x02);
		// The size field is initialized before the constructor body runs, so it is never null
		// here.
		setSize(this.size);
	}

	@Override
	public final int getType()
	{
		return 0x0E;
	}

	@Override
	final int getClsidCacheIndex()
	{
		return 24;
	}

	@Override protected final String getClsidVirtual()
	{ 
		return "8bd21d20-ec42-11ce-9e0d-00aa006002f3"; 
	}
}
