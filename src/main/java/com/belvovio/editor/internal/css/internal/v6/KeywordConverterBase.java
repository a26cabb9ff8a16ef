package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.converters2.NameLookup;

/*
 <summary>
 Base implementation for the <see cref="NameLookup"/> implementations.
 </summary>
 
 */

public abstract class KeywordConverterBase implements NameLookup{
	/* 
	  Looks up the index of the given keyword.
	 
	 <param name="token">The keyword to look up.</param>
	 
	 <param name="value">Receives the keyword index.</param>
	 
	 <returns>true for a known keyword.</returns>
	 
	*/ 
	@Override
	public abstract boolean tryIndexOf(String token, int[] value);

	/* 
	  Returns the index of the given keyword.
	 
	 <exception cref="ArgumentException">Unknown keyword.</exception>
	 
	*/ 
	@Override
	public final int indexOf(String token){
		// The one-element array is the out parameter that tryIndexOf fills.
		int value[]=new int[1] ;
		boolean notFound = !tryIndexOf(token, value);
		int index=value[0];
		// Only converters whose tryIndexOf returns false on an unknown keyword reach this branch,
		// as MediaType does. The other converters here throw from tryIndexOf before it returns.
		if (notFound) {
			throw new ArgumentException("value");
		}

		return index;
	}
}
