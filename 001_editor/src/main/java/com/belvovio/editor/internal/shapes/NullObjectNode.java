package com.belvovio.editor.internal.shapes;

/**
 * Shared do-nothing accessor. Setters are ignored, getStyle yields null and isEmpty is true.
 * forCell returns this same instance, so chained lookups stay on it.
 */
class NullObjectNode implements CellStyleAccessor
{
	static final NullObjectNode INSTANCE = new NullObjectNode();

	private NullObjectNode()
	{
	}

	@Override
	public CellIterator getStyle(Area2 cellName)
	{
		return null;
	}

	@Override
	public CellStyleAccessor forCell(Area2 cell)
	{
		return this;
	}

	@Override
	public void setStyle(Area2 cellName, CellIterator style)
	{
	}

	@Override
	public int getFlags()
	{
		return 0;
	}

	@Override
	public void addPath(Area2 area)
	{
	}

	@Override
	public boolean isEmpty()
	{
		return true;
	}

	@Override
	public void setFilled(boolean value)
	{

	}
}
