/*
 * Handles text-emphasis-position, whose value can be several keywords. A static table maps over,
 * under, right and left to shared constants. Each term in the chain is looked up through the
 * inherited parser, and the results are gathered into one composite. The property is flagged as a
 * reference, and its default is a composite of over followed by right.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class TextEmphasisPositionProperty extends CssValueParser
{
	/**
	 * The table is static and filled once in the initializer below. getValueRegistry returns this
	 * same instance, which the inherited resolve reads.
	 */
	private static KeywordMap<CssValue> values = new KeywordMap<CssValue>();

	static
	{
		values.put("over", CssConstants.Values.over);
		values.put("under", CssConstants.Values.under);
		values.put("right", CssConstants.Values.keywordRight);
		values.put("left", CssConstants.Values.keywordLeft);
	}

	@Override
	public String getName()
	{
		return "text-emphasis-position";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.TEXT_EMPHASIS_POSITION;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		// A new composite is created on each call, so one caller's changes to the default do not
		// reach other callers.
		return new CompositeValue(CssConstants.Values.over, CssConstants.Values.keywordRight);
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return values;
	}

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        // The terms are resolved one at a time, in chain order. For example, "under left" gives a
        // composite holding under and then left. If the term is null, the composite is empty.
        CompositeValue value = new CompositeValue();
        for (CssTerm2 tmp = term; tmp != null; tmp = tmp.getNext()) value.add(super.resolve(tmp, resolver));

        return value;
    }
}
