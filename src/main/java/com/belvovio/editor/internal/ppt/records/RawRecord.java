package com.belvovio.editor.internal.ppt.records;

/// <summary>
/// Record holding raw byte data.
/// </summary>
public class RawRecord extends ByteDataRecord
{
	/// <summary>
	/// Initializes a new instance of the RawRecord class.
	/// </summary>
	/// <param name="type">The record type.</param>
	/// <param name="recordSize">The record size.</param>
	public RawRecord(int type, int recordSize)
	{
		// Passes the type and declared size through unchanged; this class adds no fields.
		super(type, recordSize);
	}
	
	/// <summary>
	/// Initializes a new instance of the RawRecord class.
	/// </summary>
	/// <param name="type">The record type.</param>
	/// <param name="recordData">The record data.</param>
	public RawRecord(int type, byte[] recordData)
	{
		// Passes the type and the given bytes through unchanged.
		super(type, recordData);
	}
}
