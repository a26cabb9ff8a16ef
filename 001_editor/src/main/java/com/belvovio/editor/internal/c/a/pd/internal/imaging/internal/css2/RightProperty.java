/*
 * Declares the right property, with auto as default and isReference false. getValueRegistry offers
 * auto as the only keyword, and all other terms are handled by the LookupNumericResolver base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/** 
<summary>
 Implements "right" property
 </summary>
*/
public class RightProperty extends LookupNumericResolver
{
    @Override
    public String getName()
    {
        return "right";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.RIGHT;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordAuto;
    }

    /**
     * A single-entry table built once per class. The default and the auto entry are the same
     * constant instance.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("auto", CssConstants.Values.keywordAuto);
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }
}
