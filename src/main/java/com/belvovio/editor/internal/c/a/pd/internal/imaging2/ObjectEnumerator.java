/*
 * Wraps an Enumerator of objects and forwards hasNext, next and reset to it unchanged; subclasses
 * reach the wrapped enumerator through getEnumerator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

public class ObjectEnumerator
{
	private final Enumerator<Object> enumerator;
	
	public ObjectEnumerator(Enumerator<Object> enumerator)
	{
		this.enumerator = enumerator;
	}
	
	public boolean hasNext()
	{
		return enumerator.hasNext();
	}
	
	public void reset()
	{
		enumerator.reset();
	}
	
	public Object next()
	{
		return enumerator.next();
	}
	
	protected Enumerator<Object> getEnumerator()
	{
		return enumerator;
	}
}
