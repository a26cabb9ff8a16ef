/*
 * Base node for an identified range marker that holds an id, author, name, a DateValue and a
 * custom XML displacement. The id also serves as the internal id, while the parent id reads as -1
 * and its setter ignores input. The column range is packed into columnBits: bits 0-6 hold the
 * first column, bits 8-14 the last column plus one, and bit 15 marks the marker as a column range.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

/** 
 Represents an empty range marker.
*/
abstract class RangeMarkerNode extends Node implements IdentifiedElement, CustomXmlDisplaceable
{
	private int id;
	
	/** 
	 Gets the identifier of the marker.
	*/
	final int getId()
	{
		return id;
	}

	/** 
	 Sets the identifier of the marker.
	*/
	final void setId(int value)
	{
		id = value;
	}

	private String author;
	
	final String getAuthor()
	{
		return author;
	}

	final void setAuthor(String value)
	{
		author = value;
	}

	private DateValue location;
	
	final DateValue getLocation()
	{
		return location;
	}

	final void setLocation(DateValue value)
	{
		location = value;
	}
	
	private String name;
	
	final String getName()
	{
		return name;
	}

	final void setName(String value)
	{
		name = value;
	}
	
	private int displacedByCustomXml;
	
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
		return -1;
	}

	@Override
	public void setParentIdInternal(int value)
	{
	}
	
	protected RangeMarkerNode(DocumentBase document, int id, String author, String name, DateValue position, int displacedByCustomXml)
	{
		super(document);
	
		this.id = id;
		this.author = author;
		this.name = name;
		this.location = position;
		this.displacedByCustomXml = displacedByCustomXml;
	}
	
	private int columnBits;
	
	/** 
	 Whether marker belong to columns range
	*/
	final boolean isColumn()
	{
		if ((columnBits & 0x8000) == 0x8000)
			return true;
		else
			return false;
	}

	/** 
	 First column number of the range
	*/
	final int getFirstColumn()
	{
		return columnBits & 0x7F;
	}

	final void setFirstColumn(int value)
	{
		columnBits = (columnBits & ~0x7F) | (value & 0x7F) | 0x8000;
	}

	/** 
	 Last column number of the range.
	*/
	final int getLastColumn()
	{
		return ((columnBits & 0x7F00) >> 8) - 1;
	}

	final void setLastColumn(int value)
	{
		// Example: setLastColumn(5) stores 6 as 0x0600 with 0x8000, and getLastColumn reads 6 - 1
		// = 5. Bits never set read back as -1, and values wrap at 7 bits.
		columnBits = (columnBits & ~0x7F00) | (((value + 1) & 0x7F) << 8) | 0x8000;
	}

}
