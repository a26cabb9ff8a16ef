/*
 * Rejects a null element with ArgumentNullException, then defers to the element's matchesType with
 * true; a null type is passed on unchecked.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.reflection.ParameterInfo2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public abstract class ElementTypeHelper
{
	public static boolean isInstanceOfType(ParameterInfo2 element, TypeInfo2 type)
	{
		if (element == null)
		{
			throw new ArgumentNullException("element");
		}
		return element.matchesType(type, true);
	}
}
