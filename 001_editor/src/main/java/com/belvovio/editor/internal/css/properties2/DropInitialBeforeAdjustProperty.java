/*
 * Describes drop-initial-before-adjust for the value parser it extends. It supplies the name, a
 * fixed index, a six-keyword table and a default, and leaves parsing to the inherited logic.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Defines the vertical position of a drop initial relative to the second
 * line box inside the initial letter box reference line area.
 */
public class DropInitialBeforeAdjustProperty extends PrimaryValueParser {
    /**
     * Built once in the static block, it maps each accepted keyword to its constant token, so a
     * value such as "central" resolves to centralKeyword.
     */
    private static final StringDictionary<Token> KEYWORDS = new StringDictionary<Token>();

    // Creates default keywords
    static {
        KEYWORDS.put("before-edge", CssValues.Constants.beforeEdgeKeyword);
        KEYWORDS.put("text-before-edge", CssValues.Constants.textBeforeEdgeKeyword);
        KEYWORDS.put("central", CssValues.Constants.centralKeyword);
        KEYWORDS.put("middle", CssValues.Constants.middleKeyword);
        KEYWORDS.put("hanging", CssValues.Constants.hangingKeyword);
        KEYWORDS.put("mathematical", CssValues.Constants.mathematicalKeyword);
    }

    public DropInitialBeforeAdjustProperty() {
    }

    @Override
    public String getName() {
        return "drop-initial-before-adjust";
    }

    @Override
    public int getIndex() {
        return 96;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // The default, text-before-edge, is one of the table's keywords, so the initial value is
        // also a value an author can write.
        return CssValues.Constants.textBeforeEdgeKeyword;
    }

    @Override
    public StringDictionary<Token> getKeywords() {
        return KEYWORDS;
    }

}
