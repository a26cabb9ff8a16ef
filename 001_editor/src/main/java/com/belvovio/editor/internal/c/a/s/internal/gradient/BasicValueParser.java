/*
 * Extends NumberParser with one extra term type: type 12 returns the shared
 * CssValues.Constants.Factory token, and every other type falls through to NumberParser's mapping.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * A base class for all number like values.
 */
public abstract class BasicValueParser extends NumberParser {
    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 12:
                return CssValues.Constants.Factory;

        }

        // Any type other than 12 ends up here, so NumberParser's switch and its unsupported-unit
        // error apply unchanged.
        return super.parseTerm(term, resolver);
    }
}
