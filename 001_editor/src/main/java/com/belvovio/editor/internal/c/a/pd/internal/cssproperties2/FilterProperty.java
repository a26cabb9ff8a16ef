/*
 * Describes the filter property to the ListPropertyBase base class. It supplies the property name
 * and id, marks the property as not inherited, sets NONE as the initial value, and provides a
 * keyword table whose only entry is "none". The base class handles parsing and gets the table
 * through getValueTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ListPropertyBase;

public class FilterProperty extends ListPropertyBase
{
    /**
     * The static block fills this table once, when the class loads, and all instances share it.
     */
    private static StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);

    static
    {
        keywords.set("none", CssValueConstants.NONE);

    }

    @Override
    public String getName()
    {
        return "filter";
    }

    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.FILTER;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.NONE;
    }

    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return keywords;
    }
}
