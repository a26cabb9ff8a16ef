/*
 * Describes alignment-baseline to the StrictNamedValueParser base class. It supplies the property
 * name and id, marks the property as not inherited, sets baseline as the initial value, and
 * provides a twelve-entry keyword table. The base class does the parsing and gets the table
 * through getValueTable. Adding a keyword therefore needs only a new entry in the static block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;

public class AlignmentBaselineProperty extends StrictNamedValueParser
{
    /**
     * The static block fills this table when the class loads, and all instances share it.
     * DropInitialAfterAlignProperty holds the same twelve keywords and constants in its own table,
     * so a change made here is not reflected there.
     */
    private static StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);
    static
    {
        keywords.set("baseline",CssValueConstants.BASELINE);
        keywords.set("use-script",CssValueConstants.USE_SCRIPT);
        keywords.set("before-edge",CssValueConstants.BEFORE_EDGE);
        keywords.set("text-before-edge",CssValueConstants.TEXT_BEFORE_EDGE);
        keywords.set("after-edge",CssValueConstants.AFTER_EDGE);
        keywords.set("text-after-edge",CssValueConstants.TEXT_AFTER_EDGE);
        keywords.set("central",CssValueConstants.CENTRAL);
        keywords.set("middle",CssValueConstants.MIDDLE);
        keywords.set("ideographic",CssValueConstants.IDEOGRAPHIC);
        keywords.set("alphabetic",CssValueConstants.ALPHABETIC);
        keywords.set("hanging",CssValueConstants.HANGING);
        keywords.set("mathematical",CssValueConstants.MATHEMATICAL);


    }
    @Override
    public String getName()
    {
        return "alignment-baseline";
    }

    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.ALIGNMENT_BASELINE;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CSSValue getInitialValue()
    {
        // Baseline is the first keyword in the table, so the initial value is also a value that
        // can be parsed.
        return CssValueConstants.BASELINE;
    }

    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return keywords;
    }
}
