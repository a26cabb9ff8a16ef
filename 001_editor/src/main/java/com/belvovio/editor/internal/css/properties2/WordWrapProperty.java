/*
 * Describes word-wrap for the list value parser it extends. It supplies the name, a fixed index,
 * the default normal and a two-keyword table, returns true from isEmpty, and leaves parsing to the
 * inherited logic.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ListValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Specifies whether the browser should insert line-breaks within words to prevent text from overflowing its box.
 */
public class WordWrapProperty extends ListValueParser {
    /**
     * Holds normal and break-word and is filled once by the static block. The default, normal, is
     * one of these entries.
     */
    private static final StringDictionary<Token> KEYWORDS = new StringDictionary<Token>();

    // Creates default keywords
    static {
        KEYWORDS.put("normal", CssValues.Constants.normalKeyword);
        KEYWORDS.put("break-word", CssValues.Constants.breakWordKeyword);
    }

    public WordWrapProperty() {
    }

    @Override
    public String getName() {
        return "word-wrap";
    }

    @Override
    public int getIndex() {
        return 290;
    }

    @Override
    public boolean isEmpty() {
        return true;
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
