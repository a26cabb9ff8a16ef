package com.belvovio.editor.internal.c.a.pd.internal.pathrecords;

/** 
 <summary>
 Represents record that notifies a change in setting of the path fill rule.
 </summary>
*/
public class PathFillRuleRecord2 extends PathRecord
{
	/** 
	 <summary>
	 Initializes a new instance of the <see cref="PathFillRuleRecord2" /> class.
	 </summary>
	 <param name="data">record data.</param>
	*/
	public PathFillRuleRecord2(final byte[] data)
	{
	}

	/** 
	 <summary>
	 Gets type of the current record.
	 </summary>
	*/
	@Override
	public short getType()
	{
		return PathRecordType.pathFillRuleRecord;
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
		// This record carries no fields: the constructor ignores its data and leaves rawData null.
		// The output is 26 zero bytes apart from the type in byte 1.
		byte[] bytes = new byte[PathRecord.getRecordSize()];
		bytes[1] = PathRecordType.pathFillRuleRecord;
		return bytes;
	}
}
