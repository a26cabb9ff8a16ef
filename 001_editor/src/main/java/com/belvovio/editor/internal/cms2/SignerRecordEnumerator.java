/*
 * Adapts a collection's enumerator so that each element comes back typed as SignerRecord, and
 * removal is unsupported.
 */
package com.belvovio.editor.internal.cms2;

import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;

public final class SignerRecordEnumerator implements IEnumerator2
{
	private IEnumerator2 enumerator;
	
	public SignerRecordEnumerator(ICollection3 source)
	{
		this.enumerator = source.iterator();
	}
	
	/**
	 * Casts without checking, so an element that is not a SignerRecord raises ClassCastException.
	 */
	public SignerRecord nextRecord()
	{
		return (SignerRecord)this.enumerator.next();
	}
	
	@Override
	public boolean hasNext()
	{
		return this.enumerator.hasNext();
	}
	
	@Override
	public void reset()
	{
		this.enumerator.reset();
	}
	
	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Object next()
	{
		return nextRecord();
	}
}
