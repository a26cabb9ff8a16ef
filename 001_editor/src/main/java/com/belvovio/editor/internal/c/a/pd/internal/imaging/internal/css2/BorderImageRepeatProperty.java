/*
 * Describes border-image-repeat: its name, its PropertyId, a reference flag of true, a registry of
 * four keywords, and a default of stretch wrapped in a CompositeValue. resolve turns a whole chain
 * of terms into one CompositeValue. It passes each term to the CssValueParser resolve and keeps
 * the results in chain order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderImageRepeatProperty extends CssValueParser
{
	/**
	 * Declared before the static block, so the map exists when that block fills it. Textual order
	 * decides this, not where the block sits among the methods.
	 */
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

	@Override
	public String getName()
	{
		return "border-image-repeat";
	}

	static
	{
		keywords.put("stretch", CssConstants.Values.KeywordStretch);
		keywords.put("repeat", CssConstants.Values.KeywordRepeat);
		keywords.put("round", CssConstants.Values.KeywordRound);
		keywords.put("space", CssConstants.Values.KeywordSpace);
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.BORDER_IMAGE_REPEAT;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		// A new composite is built on each call, so no two callers receive the same instance.
		return new CompositeValue(CssConstants.Values.KeywordStretch);
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return keywords;
	}

	@Override
	public CssValue resolve(CssTerm2 value, StyleResolver resolver)
	{
		// A null argument yields an empty composite. Example: a chain of round then space gives a
		// two-element composite in that order. Nothing here limits the number of elements.
		CompositeValue result = new CompositeValue();
		while(value != null)
		{
			result.add(super.resolve(value, resolver));
			value = value.getNext();
		}

		return result;
	}
}
