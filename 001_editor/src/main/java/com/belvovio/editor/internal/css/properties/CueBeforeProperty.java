/*
 * Describes the cue-before property on ValueNode with a one-entry keyword table holding "none",
 * which is also its default. The table is a static field filled when the class loads and returned
 * as it stands by getDictionary, so all instances share it.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.ValueNode;

/**
 * The cue-before property.
 */
public class CueBeforeProperty extends ValueNode
{
	private static KeywordMap<CssValue> keywords;
	static
	{
		CueBeforeProperty.keywords = new KeywordMap<CssValue>();
		CueBeforeProperty.keywords.put("none", Keywords.NONE);
	}

	@Override
	public String getName()
	{
		return "cue-before";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.CUE_BEFORE;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the same constant stored under "none", so an unset value and a parsed
		// "none" give the same object.
		return Keywords.NONE;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return CueBeforeProperty.keywords;
	}
}
