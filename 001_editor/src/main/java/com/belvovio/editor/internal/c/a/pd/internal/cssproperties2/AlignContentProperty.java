/*
 * Describes the align-content property to the StrictNamedValueParser base class. It supplies the
 * property name and id, marks the property as not inherited, sets stretch as the initial value,
 * and provides a table of six keywords that map to shared CssValueConstants values. The base class
 * does the parsing and reaches the keywords through getValueTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;

public class AlignContentProperty extends StrictNamedValueParser
{
    /**
     * The static block fills this table once, when the class loads. All instances share it, and
     * each keyword maps to an existing constant rather than to a new value.
     */
    private static final StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);
    static
    {
        keywords.set("flex-start", CssValueConstants.FLEX_START);
        keywords.set("flex-end", CssValueConstants.FLEX_END);
        keywords.set("center", CssValueConstants.CENTER);
        keywords.set("space-between", CssValueConstants.SPACE_BETWEEN);
        keywords.set("space-around", CssValueConstants.SPACE_AROUND);
        keywords.set("stretch", CssValueConstants.STRETCH);
    }
    @Override
    public String getName()
    {
        return "align-content";
    }

    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.ALIGN_CONTENT;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CSSValue getInitialValue()
    {
        // Stretch is also one of the six keywords in the table, so the initial value can be
        // written explicitly.
        return CssValueConstants.STRETCH;
    }

    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return keywords;
    }
}
