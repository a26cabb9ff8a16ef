/*
 * Declares the visibility keywords visible, hidden and collapse in a static map filled once at
 * class load. It reports name, descriptor, default and keyword registry to the CssValueParser base
 * class, which does the actual parsing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Implements "visibility" property.
 */
public class VisibilityProperty extends CssValueParser
{
    /// 
    /// List of keywords, recognized for the visibility property
    /// 
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static 	{
        keywords.put("visible", CssConstants.Values.KEYWORD_VISIBLE);
        keywords.put("hidden", CssConstants.Values.KEYWORD_HIDDEN);
        keywords.put("collapse", CssConstants.Values.KEYWORD_COLLAPSE);
    }

	@Override
    public String getName(){
		return "visibility";
	}

	@Override
    public PropertyId getDescriptor(){
		return PropertyId.Visibility;
	}

	/**
	 * Returns true, where border-top-width returns false, so the base class treats the two
	 * differently.
	 */
	@Override
    public boolean isReference(){return true;
	}

	/**
	 * The default is the same constant the map holds for "visible", so an unset value and an
	 * explicit one match by identity.
	 */
	@Override
    public CssValue getDefault(){return  CssConstants.Values.KEYWORD_VISIBLE;
	}

	@Override
    public KeywordMap<CssValue> getValueRegistry(){return keywords;
	}
}
