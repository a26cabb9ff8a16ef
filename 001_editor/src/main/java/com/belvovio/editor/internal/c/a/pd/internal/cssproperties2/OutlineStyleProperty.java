/*
 * Describes the outline-style property: not inherited, initially NONE, with a table of ten
 * keywords, each mapped to the shared constant of the same name. All parsing and resolving come
 * from StrictNamedValueParser, which is handed the table through getValueTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class OutlineStyleProperty extends StrictNamedValueParser
{
    /**
     * Static and filled once by the static block at class load, before any instance exists; every
     * instance returns this same table.
     */
    private static StringCache<CSSValue> keywordValues = new StringCache<CSSValue>(CSSValue.class);
    
    static
    {
        keywordValues.add("none", CssValueConstants.NONE);
        keywordValues.add("hidden", CssValueConstants.HIDDEN);
        keywordValues.add("dotted", CssValueConstants.DOTTED);
        keywordValues.add("dashed", CssValueConstants.DASHED);
        keywordValues.add("solid", CssValueConstants.SOLID);
        keywordValues.add("double", CssValueConstants.DOUBLE);
        keywordValues.add("groove", CssValueConstants.GROOVE);
        keywordValues.add("ridge", CssValueConstants.RIDGE);
        keywordValues.add("inset", CssValueConstants.INSET);
        keywordValues.add("outset", CssValueConstants.OUTSET);
    }
    
    @Override
    public String getName()
    {
        return "outline-style";
    }
    
    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.OUTLINE_STYLE;
    }
    
    @Override
    public boolean isInherited()
    {
        return false;
    }
    
    @Override
    public CSSValue getInitialValue()
    {
        // NONE is also the constant that the table maps the keyword "none" to.
        return CssValueConstants.NONE;
    }
    
    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return keywordValues;
    }
}
