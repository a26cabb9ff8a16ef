package com.belvovio.editor.internal.cms2;

import com.belvovio.editor.internal.core.common.shared.Collections.IEnumerable;
import com.belvovio.editor.internal.core.common.shared.Collections.IEnumerator;

/**
 * Typed view over a collection of SignerRecord. If the source holds any other type, next throws
 * ClassCastException. Removal is not supported.
 */
public final class SignerRecordEnumerator implements IEnumerator
{
	private IEnumerator enumerator;
	
	public SignerRecordEnumerator(IEnumerable source)
	{
		this.enumerator = source.iterator();
	}
	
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
