package com.belvovio.editor.internal.c.a.pd.internal.svgvalues;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * This class handles values for attributes that take the form of a list of
 * lengths with their units.
 */
public class LengthListValue extends AnimatedValue
{

	private final GenericList<SVGLength> lengths;
	/**
	 * Set once the first value arrives. The previous value and unit are turned
	 * into an SVGLength when the next value comes in, and the last one when the
	 * list is read.
	 */
	private boolean hasPendingValue;

	public LengthListValue(IBrowsingContext ownerDocument)
	{
		super(ownerDocument);
		lengths = new GenericList<SVGLength>();
	}

	@Override
	public void setValue(float value)
	{
		// The previous value is stored with its unit only now, because its unit type may be set
		// after its value. After that, reset() sets the unit back to 1 for the new value.
		if (hasPendingValue)
		{
			lengths.addItem(new SVGLength(getContext(), getValue(), getUnitType()));
			reset();
		}
		else
		{
			hasPendingValue = true;
		}
		super.setValue(value);
	}

	public GenericList<SVGLength> getLengths()
	{
		// Each call appends the pending length again while hasPendingValue stays set, so the list
		// is meant to be read once.
		if (hasPendingValue)
		{
			lengths.addItem(new SVGLength(getContext(), getValue(), getUnitType()));
		}
		return lengths;
	}

	@Override
	public Object getValueObject()
	{
		return getLengths();
	}
}
