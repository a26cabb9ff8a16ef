/*
 * Declares the rest-before property, with the none keyword as default and isReference false.
 * getLookup returns a table of six keywords: none, x-weak, weak, medium, strong and x-strong. It
 * matches the rest-after class entry for entry, and the rest shorthand writes values into both
 * names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupClipResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/** 
<summary>
 Implements "rest-before" property
></summary>
*/
public class RestBeforeProperty extends LookupClipResolver
{
    @Override
    public String getName()
    {
        return "rest-before";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.REST_BEFORE;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // The default none is also the first entry in the keyword table.
        return CssConstants.Values.keywordNone;
    }

    /**
     * A class-wide table filled once when the class initialises and shared by every instance. Each
     * keyword maps to its shared constant.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("none", CssConstants.Values.keywordNone);
        keywords.put("x-weak", CssConstants.Values.keywordXWeak);
        keywords.put("weak", CssConstants.Values.keywordWeak);
        keywords.put("medium", CssConstants.Values.keywordMedium);
        keywords.put("strong", CssConstants.Values.keywordStrong);
        keywords.put("x-strong", CssConstants.Values.keywordXStrong);
    }

    @Override
    public KeywordMap<CssValue> getLookup()
    {
        return keywords;
    }
}
