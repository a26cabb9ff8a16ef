package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

/**
	 Describes the iOpa resource, which holds an opacity value
*/
public class IOpaResource extends ResourceBlock
{
	public static final int SIGNATURE2 = 0x694f7061;
	private byte value;
	/** 
	 Initializes a new instance of the <see cref="IOpaResource"/> class.
	 
	*/
	public IOpaResource()
	{
		// Without source data, the opacity starts at 0xff.
		value = (byte)0xff;
	}

	/** 
	 Initializes a new instance of the <see cref="IOpaResource"/> class.
	 
	 @param data The data.
	*/
	public IOpaResource(byte[] data)
	{
		// Raw data must be exactly 4 bytes. Only the first byte is kept and the other three are
		// ignored.
		if (data.length != 4)
		{
			throw new InvalidValueException("Invalid iOpa Resource data. Expected length of iOpaResource is 4");
		}

		value = data[0];
	}

	/** 
	 Gets the value.
	 
	 @return The value.
	*/
	public final byte getValue()
	{
		return value;
	}

	public final void setValue(byte value)
	{
		this.value = value;
	}

	/** 
	 Gets the signature of the resource
	*/
	@Override
	public int getSignature()
	{
		return 943868237;
	}

	/** 
	 Gets the one of 8BIM resource identifiers.
	 
	*/
	@Override
	public int getId()
	{
		return SIGNATURE2;
	}

	/** 
	 Gets the length data of the resource.
	 
	*/
	@Override
	public int getLength()
	{
		return 4;
	}

	@Override
	public int getSize()
	{
		return 0;
	}

	/** 
	 Writes the resource data to the stream container.
	 
	 @param streamContainer The stream container.
	*/
	@Override
	public void writeData(StreamContainer streamContainer, int parent)
	{
		writeBlock(streamContainer);
		// The block body is the value byte followed by three zero bytes, which matches the 4
		// returned by getLength.
		streamContainer.write(new byte[] { value, 0, 0, 0 });
	}
}
