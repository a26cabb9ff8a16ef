/*
 * Describes the column-width property on top of PrimaryValueParser: its name, index 82, an auto
 * default, and a keyword dictionary holding only auto; parsing and resolution are left entirely to
 * the superclass.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ColumnWidthProperty extends PrimaryValueParser {
    private static final StringDictionary2<Token> keywordValues;

    public ColumnWidthProperty() {
    }

    @Override
    public String getName() {
        return "column-width";
    }

    @Override
    public int getIndex() {
        return 82;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return Constants.autoKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywordValues;
    }

    static {
        // auto is the only entry, built once at class load and returned by getKeywords to every
        // caller.
        keywordValues = new StringDictionary2();
        keywordValues.put("auto", Constants.autoKeyword);
    }
}
