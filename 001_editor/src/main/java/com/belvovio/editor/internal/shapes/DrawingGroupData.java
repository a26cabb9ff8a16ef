package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

//  
//    Holds the shape table, images and raw data blocks of a drawing group.
//  
class DrawingGroupData
{
	//  
	//    The converter.
	//  
	private ShapeTable converter;
	private WorksheetCollection worksheets;
	private int recordType;

	DrawingGroupData(WorksheetCollection wb, int recordType)
	{
		this.worksheets = wb;
		// The table is created with this group as its owner, so it stays bound to this group.
		this.converter = new ShapeTable(this);
		this.recordType = recordType;
	}

	//  
	//    Copies the data blocks and images from source to current object.
	//  
	//  <param name="source">A source object to steal from.</param>
	void copyFrom(DrawingGroupData source)
	{
		// Each block is copied byte by byte, so later edits do not reach the source. A null source
		// leaves this null as well.
		if (source.dataBlocks != null)
		{
			this.dataBlocks = new ArrayList();
			for (byte[] tmp : (ArrayList<byte[]>) source.dataBlocks)
			{
				byte[] btmp = new byte[tmp.length];
				System.arraycopy(tmp, 0, btmp, 0, btmp.length);
				ListUtil.add(this.dataBlocks, btmp);
			}
		}
		else
		{
			this.dataBlocks = null;
		}
		if (source.properties != null)
		{
			this.properties = new ImageCollection();
			this.properties.addAll(source.properties);
		}
		else
		{
			this.properties = null;
		}
	}

	int getRecordType()
	{
		return this.recordType;
	}

	ImageCollection properties;

	ImageCollection getOrCreateProperties()
	{
		if (this.properties == null)
		{
			this.properties = new ImageCollection();
		}
		return this.properties;
	}

	ShapeTable getConverter()
	{
		return this.converter;
	}

	ShapeHandle convert(ShapeCollection wb, DrawingGroupData iwb)
	{
		ShapeTable table = this.getConverter();
		return table.allocateEntry(wb, iwb);
	}

	private ArrayList dataBlocks;

	/**
	 * Unlike getDataBlocks, this never returns null.
	 */
	ArrayList getOrCreateDataBlocks()
	{
		if (this.dataBlocks == null)
		{
			this.dataBlocks = new ArrayList();
		}
		return this.dataBlocks;
	}

	ArrayList getDataBlocks()
	{
		return this.dataBlocks;
	}

	//  
	//    Returns size in bytes for this object.
	//  
	int getSize()
	{
		// Example: a converter size of 30 and blocks of 100 and 20 bytes give 8+30+120 = 158. With
		// no blocks, a flat 50 is added instead.
		int allocatedSize = 8;
		allocatedSize += getConverter().byteSize();
		if ((this.dataBlocks == null) || (this.dataBlocks.size() == 0))
		{
			allocatedSize += 50;
		}
		else
		{
			for (byte[] arr : (ArrayList<byte[]>) this.dataBlocks)
			{
				allocatedSize += arr.length;
			}
		}
		return allocatedSize;
	}

	//  
	//    Adds named data block. Returns record id.
	//  
	int addNamedBlock(byte[] data, String name)
	{
		// Creates the image collection on first use.
		return getOrCreateProperties().addImage(data, name);
	}
}
