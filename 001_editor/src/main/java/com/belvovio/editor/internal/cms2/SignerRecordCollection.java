/*
 * Wraps an internal list of SignerRecord entries behind ICollection2. Records are only appended
 * through addRecord and read back through SignerRecordEnumerator.
 */
package com.belvovio.editor.internal.cms2;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;

public final class SignerRecordCollection implements ICollection2
{
	private ArrayList records;
	
	public SignerRecordCollection()
	{
		this.records = new ArrayList();
	}
	
	@Override
	public int size()
	{
		return this.records.size();
	}
	
	@Override
	public boolean isSynchronized()
	{
		return false;
	}
	
	@Override
	public Object getSyncRoot()
	{
		return this.records.getSyncRoot();
	}
	
	public void addRecord(SignerRecord record)
	{
		this.records.addItem(record);
	}
	
	@Override
	public void copyTo(Array2 array, int index)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		
		// index must lie within the target array, so with a length of 4, an index of 4 is rejected
		// even when there are no records to copy.
		if (index < 0 || index >= array.getLength())
		{
			throw new ArgumentOutOfRangeException("index");
		}
		
		this.records.copyTo(array, index);
	}
	
	@Override
	public SignerRecordEnumerator iterator()
	{
		return new SignerRecordEnumerator(this.records);
	}
}
