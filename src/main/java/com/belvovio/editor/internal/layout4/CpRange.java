/*
 * Holds a start and an end character position read from a binary record.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class CpRange
{
	private int cpStart;
	private int cpEnd;
	
	private CpRange(int cpStart, int cpEnd)
	{
		this.cpStart = cpStart;
		this.cpEnd = cpEnd;
	}
	
	static CpRange read(BinaryReader2 buffer)
		throws Exception
	{
		// The layout is the start int, 8 skipped bytes, then the end int, so each read advances 16
		// bytes.
		int cpStart = buffer.readInt();
		buffer.getBaseStream()
			.setPosition(buffer.getBaseStream()
				.getPosition() + 8L);
		int cpEnd = buffer.readInt();
		return new CpRange(cpStart, cpEnd);
	}
	
	final int getCpStart()
	{
		return this.cpStart;
	}
	
	final int getCpEnd()
	{
		return this.cpEnd;
	}
}
