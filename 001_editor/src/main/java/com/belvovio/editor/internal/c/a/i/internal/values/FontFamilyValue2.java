/*
 * Reads a font family setting from a parsed CSS value. A marker that is the NONE constant sets the
 * inherit flag. A value with type id 2 is walked as a list, and each child's label is collected in
 * order. Any other value leaves names null, so callers should check isInherit or null before using
 * getNames.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Second version of the font family type
 */
public class FontFamilyValue2 extends StyleValue
{

	private boolean inheritFlag;
	private IGenericList<String> names;

	private FontFamilyValue2(final CssValue value)
	{
		super(value);
		// Both conditions must hold, and the NONE constant is matched by reference.
		if (isMarker() && CssConstants.Keywords.NONE == value)
		{
			inheritFlag = true;
		}
		else if (value.getTypeId() == 2)
		{
			names = new List<String>();
			// The raw Iterator is cast per item, and every child is assumed to be a CssProperty.
			Iterator enumerator = ((CssValueList) value).iterator();
			try
			{
				while (enumerator.hasNext())
				{
					CssValue child = (CssValue) enumerator.next();
					names.addItem(((CssProperty) child).getLabel());
				}
			}
			finally
			{
				// This runs even if a cast throws, so a disposable enumerator is always released.
				if (TypeHelper.isInstance(enumerator, IDisposable.class))
				{
					((IDisposable) enumerator).dispose();
				}
			}
		}
	}

	public static FontFamilyValue2 parse(final CssValue value)
	{
		return new FontFamilyValue2(value);
	}

	public boolean isInherit()
	{
		return inheritFlag;
	}

	public IGenericList<String> getNames()
	{
		return names;
	}
}
