/*
 * Accumulates floats in arrival order in a single list. getValues and getValueObject return that
 * same list object, so values added after a read also show through the earlier returned reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgvalues;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.l35f.ValueBase;

/**
 * Collects a list of float values.
 */
public class FloatListValue extends ValueBase
{

	private GenericList<Float> values = new GenericList<Float>();

	public FloatListValue(IBrowsingContext ownerDocument)
	{
		super(ownerDocument);
	}

	public void addValue(float value)
	{
		// Duplicates are kept and there is no cap on how many values arrive.
		values.addItem(value);
	}

	public IReadOnlyList<Float> getValues()
	{
		return values;
	}

	@Override
	public Object getValueObject()
	{
		return getValues();
	}
}
