/*
 * Declares the cue-after property: its name, its identifier, a none default and a keyword map that
 * holds only none. Parsing of its terms is left to the inherited ValueNode behaviour.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.ValueNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

public class CueAfterProperty extends ValueNode
{
	/**
	 * Filled once by the static block. getDictionary returns this same instance on every call.
	 */
	private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
	
	static
	{
		keywordValues.put("none", CssConstants.Keywords.NONE);
	}

    @Override
	public String getName()
	{
		return "cue-after";
	}
	
    @Override
	public PropertyId getType()
	{
		return com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId.CUE_AFTER;
	}
	
    @Override
	public boolean isComplex()
	{
		return false;
	}
	
    @Override
	public CssValue getDefault()
	{
		return CssConstants.Keywords.NONE;
	}
	
	 @Override
	public KeywordMap<CssValue> getDictionary()
	{
        return keywordValues;
	}
}
