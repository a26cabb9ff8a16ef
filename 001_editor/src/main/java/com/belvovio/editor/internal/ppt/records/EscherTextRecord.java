package com.belvovio.editor.internal.ppt.records;

/// <summary>
/// Escher text record class
/// </summary>
public class EscherTextRecord  extends BinaryDataRecord4
{
	EscherTextRecord()
	{
		// Every instance passes the fixed value 14002 to BinaryDataRecord4.
		super(14002);
	}
}
