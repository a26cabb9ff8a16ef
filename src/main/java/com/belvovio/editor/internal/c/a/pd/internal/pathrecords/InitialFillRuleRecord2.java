package com.belvovio.editor.internal.c.a.pd.internal.pathrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/** 
 <summary>
 Represents initial setting of path fill rule before any other records.
 </summary>
*/
public class InitialFillRuleRecord2 extends PathRecord
{
	/** 
	 <summary>
	 Initializes a new instance of the <see cref="InitialFillRuleRecord2" /> class.
	 </summary>
	 <param name="flag">if set to <c>true</c>, even-odd winding rule; otherwise non-zero winding rule.</param>
	*/
	public InitialFillRuleRecord2(boolean flag)
	{
		evenOddFill = flag;
	}

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="InitialFillRuleRecord2" /> class.
	 </summary>
	*/
	public InitialFillRuleRecord2()
	{
	}

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="InitialFillRuleRecord2" /> class.
	 </summary>
	 <param name="data">Record data.</param>
	*/
	public InitialFillRuleRecord2(final byte[] data)
	{
		// The fill flag is read as a 16-bit value starting at offset 2.
		evenOddFill = NumberConverter2.toBoolean(ByteConverter2.readInt16(data, 2));
		this.rawData = data;
	}

	private boolean evenOddFill;

	/** 
	 <summary>
	 Gets/Sets flag to determine setting of path fill rule.
	 </summary>
	 <remarks>Even-odd winding rule if the value is true, otherwise non-zero winding rule. </remarks>
	 <value><c>true</c> if [even odd fill]; otherwise, <c>false</c>.</value>
	*/
	public final boolean isEvenOddFill()
	{
		return this.evenOddFill;
	}

	public final void setEvenOddFill(boolean value)
	{
		this.evenOddFill = value;
	}

	/** 
	 <summary>
	 Gets type of the current record.
	 </summary>
	*/
	@Override
	public short getType()
	{
		return PathRecordType.initialFillRuleRecord;
	}

	/** 
	 <summary>
	 Converts the current record to byte array.
	 </summary>
	 <returns>Byte array.</returns>
	*/
	@Override
	public byte[] toBytes()
	{
		byte[] bytes = new byte[PathRecord.getRecordSize()];
		// Only byte 1 holds the type; byte 0 stays zero.
		bytes[1] = PathRecordType.initialFillRuleRecord;

		// Byte 2 stays zero, so the flag fills the 16-bit field that the constructor reads from
		// offset 2.
		bytes[3] = evenOddFill ? (byte)1 : (byte)0;
		return bytes;
	}
}
