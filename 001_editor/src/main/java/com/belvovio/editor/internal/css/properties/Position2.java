/*
 * Defines the position property as an InitialAwareParser driven by a static keyword map of static,
 * relative, absolute and fixed. It adds no parsing of its own; the parent resolves terms against
 * getDictionary(), and the default value is STATIC.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class Position2 extends InitialAwareParser {

	/**
	 * Filled once when the class loads and returned by getDictionary for every lookup.
	 */
	private static KeywordMap<CssValue> keywords;

	static {
		keywords = new KeywordMap<CssValue>();
        keywords.put("static", CssConstants.Keywords.STATIC);
        keywords.put("relative", CssConstants.Keywords.RELATIVE);
        keywords.put("absolute", CssConstants.Keywords.ABSOLUTE);
        keywords.put("fixed", CssConstants.Keywords.FIXED);
	}

	@Override
	public String getName() {
		return "position";
	}

	@Override
	public PropertyId getType() {
		return PropertyId.POSITION;
	}

	@Override
	public boolean isComplex() {
		return false;
	}

	@Override
	public CssValue getDefault() {
		// The default is also one of the mapped keywords, so writing it explicitly yields the same
		// constant.
		return CssConstants.Keywords.STATIC;
	}

	@Override
	public KeywordMap<CssValue> getDictionary() {
		return keywords;
	}

}
