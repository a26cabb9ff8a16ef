package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

/**
	 Describes resource, that holds short as data
*/
public class ShortResource extends ResourceBlock
{
	public static final int SIGNATURE4 = 0x6c636c72;
	/**
	 * The value is a single short. On write it fills the first two bytes of an 8-byte body.
	 */
	private short value;
	/** 
	 Initializes a new instance of the <see cref="ShortResource"/> class.
	 
	*/
	public ShortResource()
	{
		value = 0;
	}

	/** 
	 Initializes a new instance of the <see cref="ShortResource"/> class.
	 
	 @param value Value for the resource.
	*/
	public ShortResource(short value)
	{
		this.value = value;
	}

	/** 
	 Initializes a new instance of the <see cref="ShortResource"/> class.
	 
	 @param data The data.
	*/
	public ShortResource(byte[] data)
	{
		// Raw data must be exactly 8 bytes. Only the first two are read into value and the rest
		// are ignored.
		if (data.length != 8)
		{
			throw new InvalidValueException(StringHelper.concat(new Object[] { "Invalid ", ReferenceHelper.getType(this), " data length. Expected 8" }));
		}
		value = ByteConverter2.toShort(data, 0);
	}

	/** 
	 Gets the extracted value.
	 
	 @return Extracted value.
	*/
	public final short getValue()
	{
		return value;
	}

	public final void setValue(short value)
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
		return SIGNATURE4;
	}

	/** 
	 Gets the resource length.
	 
	*/
	@Override
	public int getLength()
	{
		return 8;
	}

	/** 
	 Gets the resource data size.
	 
	*/
	@Override
	public int getSize()
	{
		return 6;
	}

	/** 
	 Writes the resource data to the stream container.
	 
	 @param streamContainer The stream container.
	*/
	@Override
	public void writeData(StreamContainer streamContainer, int parent)
	{
		writeBlock(streamContainer);
		// The buffer starts zeroed, so the bytes after the short are written as zeros and the body
		// stays at the 8 bytes reported by getLength.
		byte[] tempData = new byte[8];
		ByteConverter2.writeShort(value, tempData, 0);
		streamContainer.write(tempData);
	}
}
