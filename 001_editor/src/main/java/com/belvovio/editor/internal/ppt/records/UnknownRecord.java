package com.belvovio.editor.internal.ppt.records;

/**
 * A record of a type the reader does not list. Its header comes from the stream and its body is
 * kept as raw bytes, so it is written back unchanged.
 */
public class UnknownRecord extends BinaryDataRecord4
{
	UnknownRecord()
	{
	}
}
