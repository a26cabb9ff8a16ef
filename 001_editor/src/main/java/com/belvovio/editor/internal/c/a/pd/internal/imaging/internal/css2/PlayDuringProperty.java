/*
 * Declares the play-during property, whose keywords are mix, repeat, auto and none, with a default
 * of a composite holding auto. resolve feeds every term of the chain through the shape base
 * resolver and collects the results in an ObjectList. It then wraps them in one composite, so a
 * declaration with two keywords yields two items in order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ShapeOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class PlayDuringProperty extends ShapeOperandResolver
{
	@Override
	public String getName()
	{
		return "play-during";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.PLAY_DURING;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return new CompositeValue(CssConstants.Values.keywordAuto);
	}

	/**
	 * A class-wide keyword table, filled once by the static block and returned by
	 * getValueRegistry. Every instance shares this one map.
	 */
	private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

	static
	{
		keywords.put("mix", CssConstants.Values.keywordMix);
		keywords.put("repeat", CssConstants.Values.keywordRepeat);
		keywords.put("auto", CssConstants.Values.keywordAuto);
		keywords.put("none", CssConstants.Values.keywordNone);
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return keywords;
	}

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        ObjectList list = new ObjectList();

        // A do-while is used, so the first term is resolved before any null test. The term passed
        // in must therefore not be null.
        do
        {
            list.addItem(super.resolve(term, resolver));
            term = term.getNext();
        }
        while (term != null);
        return new CompositeValue(list);
    }
}
