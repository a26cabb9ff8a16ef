/*
 * Replaces records[0] with a ZeroValueProperties wrapper around it without reading the stream. The
 * stream position is left unchanged, and the method returns true.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ZeroValueProperties;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class WrapperOnlyHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		records[0] = new ZeroValueProperties(records[0]);
		return true;
	}
}
