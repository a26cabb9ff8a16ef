/*
 * Describes the column-gap property for the value parser it extends. It supplies the property
 * name, a fixed index, a default and a one-entry keyword table, and leaves all parsing to the
 * inherited logic.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Defines gap between columns with multi-column layout.
 */
public class ColumnGapProperty extends PrimaryValueParser {
    /**
     * Shared by every instance and filled once by the static block. "normal" is the only keyword,
     * and its token is also the default returned below.
     */
    private static final StringDictionary<Token> KEYWORDS = new StringDictionary<Token>();

    // Creates default keywords
    static {
        KEYWORDS.put("normal", CssValues.Constants.normalKeyword);
    }

    public ColumnGapProperty() {
    }

    @Override
    public String getName() {
        return "column-gap";
    }

    @Override
    public int getIndex() {
        return 75;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.normalKeyword;
    }

    @Override
    public StringDictionary<Token> getKeywords() {
        return KEYWORDS;
    }

}
