package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * Ordered list of signers in the order they were added or loaded. It has no synchronization of its
 * own.
 */
public final class CmsSignerInfoCollection implements ICollection2 
{
	private ArrayList signerInfoList = new ArrayList();	
	
	@Override
	public int size() 
	{
		return this.signerInfoList.size();
	}

	@Override
	public boolean isSynchronized() 
	{
		return false;
	}
	
	public CmsSignerInfo get(int index)
	{
		return (CmsSignerInfo)this.signerInfoList.get(index);
	}

	@Override
	public Object getSyncRoot() 
	{
		return this.signerInfoList.getSyncRoot();
	}
	
	public void add(CmsSignerInfo signerInfo)
	{
		this.signerInfoList.add(signerInfo);
	}

	@Override
	public void copyTo(Array2 array, int index) 
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		
		// The start index must lie inside the target array, so an empty target always throws, even
		// when this collection is empty. Whether the elements fit is left to ArrayList.
		if (index >= 0 && index < array.getLength())
		{
			this.signerInfoList.copyTo(array, index);
			return;
		}
		
		throw new ArgumentOutOfRangeException("index");
	}
	
	public void copyTo(CmsSignerInfo[] array, int index)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		
		// Same index rule as above. The typed array is wrapped so ArrayList can copy into it.
		if (index >= 0 && index < array.length)
		{
			this.signerInfoList.copyTo(ArrayHelper2.wrap((Object)array), index);
			return;
		}
		
		throw new ArgumentOutOfRangeException("index");
	}

	@Override
	public TypedIterator iterator() 
	{
		return new TypedIterator(this.signerInfoList);
	}	
}
