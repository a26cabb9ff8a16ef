package com.belvovio.editor.internal.c.a.s.internal.valuesources;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/** 
 Interface for value source.
 
*/
public interface ValueSource
{
	/**
	 Returns a list of values.
	 

	 @return The List.
	*/
	IGenericList<java.lang.Integer> getValues();
}
