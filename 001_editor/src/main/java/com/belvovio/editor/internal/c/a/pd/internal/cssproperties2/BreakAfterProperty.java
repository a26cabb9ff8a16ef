/*
 * Defines the break-after property, a keyword-only property that is not inherited and starts at
 * auto. The parsing lives in StrictNamedValueParser, which reads its accepted keywords from
 * getValueTable. This class only provides the name, the id, the initial value and the keyword
 * table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class BreakAfterProperty extends StrictNamedValueParser {
    /**
     * The static table maps thirteen keyword strings to shared CssValueConstants values, and it is
     * filled once when the class loads.
     */
    private static StringCache<CSSValue> keywords = new StringCache<>(CSSValue.class);

    static {
        // Each key is the text matched against the declaration, and each value is the constant
        // that the lookup returns.
        keywords.set("auto", CssValueConstants.AUTO);
        keywords.set("avoid", CssValueConstants.AVOID);
        keywords.set("always", CssValueConstants.ALWAYS);
        keywords.set("page", CssValueConstants.PAGE);
        keywords.set("left", CssValueConstants.LEFT);
        keywords.set("right", CssValueConstants.RIGHT);
        keywords.set("recto", CssValueConstants.RECTO);
        keywords.set("verso", CssValueConstants.VERSO);
        keywords.set("column", CssValueConstants.COLUMN);
        keywords.set("region", CssValueConstants.REGION);
        keywords.set("avoid-page", CssValueConstants.AVOID_PAGE);
        keywords.set("avoid-column", CssValueConstants.AVOID_COLUMN);
        keywords.set("avoid-region", CssValueConstants.AVOID_REGION);
    }

    @Override
    public String getPropertyName() {
        return "break-after";
    }

    @Override
    public CssPropertyIds getType() {
        return CssPropertyIds.BREAK_AFTER;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        // The initial auto is the same constant that the "auto" key maps to in the table.
        return CssValueConstants.AUTO;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        // Returns the shared static table itself, so any change made through it affects every
        // instance.
        return keywords;
    }
}
