/*
 * Record of type 0xF137 holding a flag word, six float transform components and a sequence number.
 * writeData emits eight 32-bit words, 32 bytes in all, writing each float as its raw bit pattern.
 * readData rebuilds each float from the pattern it reads. Single flag bits are set and tested
 * through the accessors at the end.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class TransformRecord extends Record
{
	private int flags;
	private float originX;
	private float originY;
	private float scaleX;
	private float scaleY;
	private float skewX;
	private float skewY;
	/**
	 * Held as a long but written as its low 32 bits only.
	 */
	private long sequence;

	public TransformRecord()
	{
		this.getHeader().setRecordType(0xF137);
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.flags = reader.readInt();
		// The integer read is turned back into bytes and reinterpreted as a float, which keeps the
		// exact bit pattern instead of converting the number.
		this.originX = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readLong()), 0);
		this.originY = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readLong()), 0);
		this.scaleX = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readLong()), 0);
		this.scaleY = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readLong()), 0);
		this.skewX = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readLong()), 0);
		this.skewY = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readLong()), 0);
		this.sequence = reader.readLong();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt(this.flags);
		// getBytes followed by getUInt32 yields the float's IEEE bit pattern as an unsigned int;
		// for example, 1.0f is written as 0x3F800000.
		writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(this.originX), 0) & 0xFFFFFFFFL);
		writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(this.originY), 0) & 0xFFFFFFFFL);
		writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(this.scaleX), 0) & 0xFFFFFFFFL);
		writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(this.scaleY), 0) & 0xFFFFFFFFL);
		writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(this.skewX), 0) & 0xFFFFFFFFL);
		writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(this.skewY), 0) & 0xFFFFFFFFL);
		writer.writeInt(this.sequence & 0xFFFFFFFFL);
	}

	@Override
	public int getRecordSize()
	{
		return 32;
	}

	public final float getOriginX()
	{
		return originX;
	}

	public final void setOriginX(float value)
	{
		originX = value;
	}

	public final float getOriginY()
	{
		return originY;
	}

	public final void setOriginY(float value)
	{
		originY = value;
	}

	public final float getScaleX()
	{
		return scaleX;
	}

	public final void setScaleX(float value)
	{
		scaleX = value;
	}

	public final float getScaleY()
	{
		return scaleY;
	}

	public final void setScaleY(float value)
	{
		scaleY = value;
	}

	public final float getSkewX()
	{
		return skewX;
	}

	public final void setSkewX(float value)
	{
		skewX = value;
	}

	public final float getSkewY()
	{
		return skewY;
	}

	public final void setSkewY(float value)
	{
		skewY = value;
	}

	public final long getSequence()
	{
		return sequence;
	}

	/**
	 * Any long is accepted, but writeData keeps only the low 32 bits, so 0x1_0000_0005 is written
	 * as 5.
	 */
	public final void setSequence(long value)
	{
		sequence = value;
	}

	/**
	 * Each accessor touches one bit and leaves the rest: with flags 0b101, setFlagBit1(true) gives
	 * 0b111, and setFlagBit0(false) then gives 0b110.
	 */
	public final boolean isFlagBit0()
	{
		return ((this.flags & (1 << 0)) == (1 << 0));
	}

	public final void setFlagBit0(boolean value)
	{
		if(value)
		{
			this.flags |= (1 << 0);
		}
		else
		{
			this.flags &= ~(1 << 0);
		}
	}

	public final boolean isFlagBit1()
	{
		return ((this.flags & (1 << 1)) == (1 << 1));
	}

	public final void setFlagBit1(boolean value)
	{
		if(value)
		{
			this.flags |= (1 << 1);
		}
		else
		{
			this.flags &= ~(1 << 1);
		}
	}

	public final boolean isFlagBit2()
	{
		return ((this.flags & (1 << 2)) == (1 << 2));
	}

	public final void setFlagBit2(boolean value)
	{
		if(value)
		{
			this.flags |= (1 << 2);
		}
		else
		{
			this.flags &= ~(1 << 2);
		}
	}

	/**
	 * Bits 3, 4, 6 and 7 can only be set or cleared, not read back. Bit 5 has no accessor and
	 * keeps whatever readData loaded.
	 */
	public final void setFlagBit3(boolean value)
	{
		if(value)
		{
			this.flags |= (1 << 3);
		}
		else
		{
			this.flags &= ~(1 << 3);
		}
	}

	public final void setFlagBit4(boolean value)
	{
		if(value)
		{
			this.flags |= (1 << 4);
		}
		else
		{
			this.flags &= ~(1 << 4);
		}
	}

	public final void setFlagBit6(boolean value)
	{
		if(value)
		{
			this.flags |= (1 << 6);
		}
		else
		{
			this.flags &= ~(1 << 6);
		}
	}

	public final void setFlagBit7(boolean value)
	{
		if(value)
		{
			this.flags |= (1 << 7);
		}
		else
		{
			this.flags &= ~(1 << 7);
		}
	}
}
