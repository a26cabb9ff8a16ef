/*
 * Value source that returns the same fourteen tag ids on every call, in the order they are listed
 * in the array below.
 */
package com.belvovio.editor.internal.c.a.s.internal.valuesources;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class TagIdSource implements ValueSource
{
	private int[] ids = { 0x100, 0x101, 0x103, 0x106, 0x102, 0x115, 0x152, 0x116, 0x140, 0x111, 0x117, 0x128, 0x11a, 0x11b };

	/** 
	 * Returns a list of values.
	 * 
	 * @return The List.
	*/
	@Override
	public final IGenericList<java.lang.Integer> getValues()
	{
		// Each call converts the int array to boxed values and wraps them in a generic list
		// through ArrayHelper2.
		return ArrayHelper2.toGenericList(ArrayHelper2.box(ids));
	}
}
