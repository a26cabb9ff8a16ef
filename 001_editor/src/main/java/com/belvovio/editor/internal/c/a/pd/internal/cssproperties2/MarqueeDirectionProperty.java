/*
 * Describes the marquee-direction property: not inherited, initially FORWARD, with a two-entry
 * keyword table that maps "forward" and "reverse" to the shared constants of the same names.
 * Parsing and resolving are left entirely to StrictNamedValueParser, which is handed the table
 * through getValueTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class MarqueeDirectionProperty extends StrictNamedValueParser
{
    /**
     * Static and shared by every instance; the static block below fills it once when the class
     * loads, before any instance can call getValueTable.
     */
    private static StringCache<CSSValue> keywordValues = new StringCache<CSSValue>(CSSValue.class);
    
    static
    {
        keywordValues.add("forward", CssValueConstants.FORWARD);
        keywordValues.add("reverse", CssValueConstants.REVERSE);
    }
    
    @Override
    public String getName()
    {
        return "marquee-direction";
    }
    
    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.MARQUEE_DIRECTION;
    }
    
    @Override
    public boolean isInherited()
    {
        return false;
    }
    
    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.FORWARD;
    }
    
    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return keywordValues;
    }
}
