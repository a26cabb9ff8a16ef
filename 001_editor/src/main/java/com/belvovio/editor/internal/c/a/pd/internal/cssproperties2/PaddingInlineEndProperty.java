/*
 * Describes the padding-inline-end property: not inherited, initially ZERO, with "auto" as its
 * single keyword. It overrides neither parse nor resolveValue, so both come unchanged from
 * NamedValueFallbackParser.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class PaddingInlineEndProperty extends NamedValueFallbackParser
{
    /**
     * Shared by all instances and filled once at class load.
     */
    private static final StringCache<CSSValue> keywordValues = new StringCache<CSSValue>(CSSValue.class);
    
    static
    {
        keywordValues.add("auto", CssValueConstants.AUTO);
    }
    
    @Override
    public String getName()
    {
        return "padding-inline-end";
    }
    
    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.PADDING_INLINE_END;
    }
    
    @Override
    public boolean isInherited()
    {
        return false;
    }
    
    @Override
    public CSSValue getInitialValue()
    {
        // The initial value is ZERO rather than AUTO, so the table's only keyword is not the
        // default.
        return CssValueConstants.ZERO;
    }
    
    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return keywordValues;
    }
}
