/*
 * Keeps TripleShortRecord items, building each one straight from the binary reader when createItem
 * is called.
 */
package com.belvovio.editor.internal.core.engine.model;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class TripleShortRecordList extends TypedList<TripleShortRecord> {
	TripleShortRecordList()
	{
		super(6);
	}
	
	@Override
	protected final ThrowingHandler createItem(BinaryReader2 reader) throws Exception 
	{
		TripleShortRecord result = new TripleShortRecord(reader);
		return result;
	}
}
