package com.belvovio.editor.internal.ppt.records;

/**
 * Text properties of the ___PPT9 shape extension, record type 4012. Its body is kept as raw bytes and written back unchanged.
 */
public class SettingsRecord extends BinaryDataRecord4
{
	SettingsRecord()
	{
		super(4012);
	}
}
