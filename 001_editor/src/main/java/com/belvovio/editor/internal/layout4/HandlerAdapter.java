/*
 * Forwards each record to the range manager as a range start at the given position; the count
 * argument is ignored.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class HandlerAdapter implements RecordHandler
{
	private EditableRangeManager target;

	public HandlerAdapter(EditableRangeManager target)
	{
		this.target = target;
	}

	@Override	
	public final void process(BinaryReader2 reader, int position, int count) throws Exception
	{
		target.readRangeStart(reader, position);		
	}
}
