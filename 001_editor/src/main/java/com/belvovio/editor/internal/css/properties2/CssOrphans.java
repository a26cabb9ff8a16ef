package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;

/**
 * Represents the Orphans CSS property value parser.
 */
public class CssOrphans extends BasicValueParser {
    /**
     * Gets the name of the token: "orphans".
     */
    @Override
    public String getName() {
        return "orphans";
    }

    /**
     * Gets the CssKeyword index of the token.
     */
    @Override
    public int getIndex() {
        return 187;
    }

    /**
     * Gets a value indicating whether this instance is empty.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Gets the default value associated to this token.
     *
     * @return The default token.
     */
    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.length2;
    }

    /**
     * Parses the token list for the specified value.
     */
    @Override
    public Token parseValue(CssTerm currentTerm, StyleResolver currentSheet) {
        // Only lexical unit types 12 and 13 are accepted. Every other type throws, with the type
        // in the error, and the base parser is never called.
        switch (currentTerm.getType()) {
            case 12:
                // Returns a shared constant, not a new token.
                return CssValues.Constants.factory;
            case 13:
                // The integer is used as given. No range is enforced here, so zero or negative
                // counts pass.
                return new CssLength(currentTerm.getIntValue(), (short) 1);
        }
        throw CssValueHelper.unsupportedLexicalUnitError(currentTerm.getType());
    }
}
