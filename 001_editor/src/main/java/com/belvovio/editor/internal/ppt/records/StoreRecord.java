/*
 * Wraps an ExtendedProperties store as a record of type 4009, and hands reading, writing and size
 * reporting to that store.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/** 
 Запись типа 4009, данные которой хранятся в объекте ExtendedProperties.
*/
public class StoreRecord extends Record
{
	private final ExtendedProperties store;


	public StoreRecord()
	{
		getHeader().setVersion((byte)0);
		getHeader().setInstance((short)0);
		getHeader().setRecordType(4009);

		store = new ExtendedProperties();
	}

	/**
	 * Returns the field itself, so changes made through it alter what writeData emits and what
	 * getRecordSize reports.
	 */
	public final ExtendedProperties getStore()
	{
		return store;
	}


	@Override
	protected void readData(BinaryReader2 br)
	{
		store.read(br);
	}

	@Override
	public void writeData(BinaryWriter bw)
	{
		store.write(bw);
	}


	@Override
	public int getRecordSize()
	{
		return store.getSize();
	}
}
