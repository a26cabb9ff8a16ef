/*
 * Describes the right property for the value parser it extends. It supplies the name, a fixed
 * index, a default and a keyword table, and leaves parsing to the inherited logic.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * CSS right property.
 */
public class RightProperty extends PrimaryValueParser {
    /**
     * Shared across instances and filled once. Auto is the only keyword and also the default, so
     * any other value relies on the inherited parser.
     */
    private static final StringDictionary<Token> KEYWORDS = new StringDictionary<Token>();

    // Creates default keywords
    static {
        KEYWORDS.put("auto", CssValues.Constants.autoKeyword);
    }

    public RightProperty() {
    }

    @Override
    public String getName() {
        return "right";
    }

    @Override
    public int getIndex() {
        return 222;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.autoKeyword;
    }

    @Override
    public StringDictionary<Token> getKeywords() {
        return KEYWORDS;
    }

}
