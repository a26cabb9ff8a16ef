/*
 * Adds name resolution in front of NumberParser. Type 12 returns Factory, type 35 is looked up by
 * normalized name with "initial" as a fallback, and all other types go to NumberParser.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A base class for all number like values, lookup the constants
 */
public abstract class PrimaryValueParser extends NumberParser {
    public abstract StringDictionary2<Token> getLookup();

    @Override
    public Token parseTerm(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            case 12:
                return CssValues.Constants.Factory;

            case 35:
                // Normalized once, and the same form is used for the lookup and the "initial"
                // comparison.
                String ident = StringHelper.normalize(term.getStringValue());

                Token subResult = getLookup().get(ident);
                if (subResult != null) {
                    return subResult;
                }
                else if ("initial".equals(ident)) {
                    return CssValues.Constants.InitialKeyword;
                }

                // Unknown names throw here and never reach NumberParser.
                throw identifierError(term.getStringValue());

            default:
                return super.parseTerm(term, resolver);
        }
    }
}
