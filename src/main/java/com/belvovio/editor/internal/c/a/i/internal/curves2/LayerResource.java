package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
	 Describes a layer resource with an optional offset and id
*/
public class LayerResource extends ResourceBlock
{
	public static final int SIGNATURE3 = 0x6c736374;
	/**
	 * An offset of 0 means no offset. getLength and writeData then stop after the first 4-byte
	 * field.
	 */
	private long offset = 0;
	/**
	 * An id of -1 means no id. The id is written only when offset is also nonzero.
	 */
	private int id = -1;
	private int length;

	/** 
	 Initializes a new instance of the <see cref="LayerResource"/> class.
	 
	*/
	public LayerResource()
	{
	}

	/** 
	 Initializes a new instance of the <see cref="LayerResource"/> class.
	 
	*/
	public LayerResource(int length, int id)
	{
		this.length = length;
		this.id = id;
	}

	/** 
	 Gets layer offset in the file.
	 
	 @return Layer offset.
	*/
	public long getOffset()
	{
		return offset;
	}

	/** 
	 Sets the layer offset.
	 
	 @param value The value.
	*/
	public void setOffset(long value)
	{
		offset = value;
	}

	/** 
	 Gets the one of 8BIM resource identifiers.
	 
	*/
	@Override
	public int getId()
	{
		return SIGNATURE3;
	}

	@Override
	public int getLength()
	{
		// The base is 4 bytes. A nonzero offset adds 8, and an id other than -1 adds 4 more. For
		// example, offset 100 with id 5 gives 16.
		int result = 4;
		if (offset != 0)
		{
			int extraSize = 8;
			if (id != -1)
			{
				extraSize += 4;
			}
			result += extraSize;
		}

		return result;
	}

	@Override
	public int getSize()
	{
		return 0;
	}

	public int getId2()
	{
		return length;
	}

	public void setId(int value)
	{
		length = value;
	}

	@Override
	public int getSignature()
	{
		return 943868237;
	}

	public int getLength4()
	{
		return id;
	}

	public void setLength(int value)
	{
		id = value;
	}

	/** 
	 Writes the resource data to the stream container.
	 
	 @param streamContainer The stream container.
	*/
	@Override
	public void writeData(StreamContainer streamContainer, int parent)
	{
		writeBlock(streamContainer);
		streamContainer.write(ByteConverter2.getBytes(length));
		// The signature, the 8-byte offset and the optional id follow only when offset is nonzero,
		// and always in that order.
		if (offset != 0)
		{
			streamContainer.write(ByteConverter2.getBytes(943868237));
			streamContainer.write(ByteConverter2.getLongBytes(offset));
			if (id != -1)
			{
				streamContainer.write(ByteConverter2.getBytes(id));
			}
		}
	}
}
