package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 Class for iterating single char.
*/
public class SingleCharIterator extends CharacterValue
{

	private char value;
	/**
	 * Stays true until the single character has been read.
	 */
	private boolean pending = true;

	/**
	 Initializes new instance of <see cref="SingleCharIterator"/> class.
	 <param name="value">Character to iterate.</param>
	*/
	public SingleCharIterator(char value)
	{
		this.value = value;
	}


	/**
	 Gets value indicating whether this instance contains more elements.
	*/
	@Override
	public boolean hasNext()
	{
		return pending;
	}

	/**
	 Gets char value stored in iterator.
	 <returns>Character stored in iterator.</returns>
	*/
	@Override
	public char charValue()
	{
		// The character is returned exactly once. A second call throws InvalidOperationException,
		// so check hasNext first.
		if (pending)
		{
			pending = false;
			return value;
		}
		throw new InvalidOperationException();
	}
}
