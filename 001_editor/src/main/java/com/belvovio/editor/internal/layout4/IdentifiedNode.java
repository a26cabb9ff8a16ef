/*
 * Stores an int id and a custom XML displacement value in one field each. Each value can be read
 * through a final package accessor and through a public interface accessor.
 */
package com.belvovio.editor.internal.layout4;

abstract class IdentifiedNode extends Node implements IdentifiedElement, CustomXmlDisplaceable
{
	private int id;

	final int getId()
	{
		return id;
	}

	final void setId(int value)
	{
		id = value;
	}

	private int displacedByCustomXml;

	final int getCustomXmlDisplacement()
	{
		return displacedByCustomXml;
	}

	protected IdentifiedNode(DocumentBase doc, int id, int displacedByCustomXml)
	{
		super(doc);

		this.id = id;
		this.displacedByCustomXml = displacedByCustomXml;
	}

	@Override
	public int getDisplacedByCustomXml()
	{
		return displacedByCustomXml;
	}

	@Override
	public void setDisplacedByCustomXml(int value)
	{
		displacedByCustomXml = value;
	}

	@Override
	public int getIdInternal()
	{
		return id;
	}

	@Override
	public void setIdInternal(int value)
	{
		id = value;
	}

	@Override
	public int getParentIdInternal()
	{
		// There is no parent id: the getter always returns -1 and setParentIdInternal ignores its
		// value.
		return -1;

	}

	@Override
	public void setParentIdInternal(int value)
	{
	}


}
