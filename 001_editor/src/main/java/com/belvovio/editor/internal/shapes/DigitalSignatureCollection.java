package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Iterator;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Represents collection of a digitally signed document signatures.
 */
public class DigitalSignatureCollection implements Iterable
{
	/**
	 * Holds DigitalSignature objects in the order they were added.
	 */
	private ArrayList signatures = new ArrayList();

	public void add(DigitalSignature value)
	{
		// Does not check for duplicates, so the same signature can appear twice.
		ListUtil.add(this.signatures, value);
	}

	/**
	 * Returns an object that will iterate through internal list of signatures.
	 */
	@Override 
	public Iterator iterator()
	{
		return new DigitalSignatureIterator(this.signatures);
	}

	/**
	 * Gets the signatures count.
	 */
	int size()
	{
		return this.signatures.size();
	}
}
