package com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

public class PsStack extends ObjectStack<PsObject>
{
	/**
	 Returns a reverse ordered stack.
	
	 @return The reversed Stack.
	*/
	public PsStack reversed()
	{
		// Copies in iteration order, then pushes in reverse, so the first element iterated ends on
		// top of the new stack. This stack is left unchanged.
		GenericList<PsObject> values = new GenericList<PsObject>(this.size());
		for (PsObject x : this)
			values.addItem(x);

		PsStack ret = new PsStack();
		for (int i = values.size() - 1; i >= 0; --i)
			ret.push(values.get_Item(i));

		return ret;
	}

	/**
	 Convert the stack to an array.
	 
	 @return Array of elements of the stack.
	*/
	public PsObject[] toArray()
	{
		int idx = this.size();

		PsObject[] ret = new PsObject [idx];
		for (PsObject x : this)
		{
			// Fills from the end, so the array holds the elements in reverse of iteration order.
			ret[--idx] = x;
		}

		return ret;
	}
}
