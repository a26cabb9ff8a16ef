/*
 * Handles type 35 terms by looking up the normalized string in a subclass dictionary, returning
 * the hit if there is one, and otherwise hands the term to ColorParser2's parseTerm.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A base class that looks up names before falling back to the base parser.
 */
public abstract class DelegatingParser extends ColorParser2 {
    /**
     * A null result from the dictionary counts as no match.
     */
    protected abstract StringDictionary2<Token> getLookup();

    @Override
    public Token parseTerm(CssTerm value, StyleResolver resolver) {
        if (value.getType() == 35) {
            // The key is passed through StringHelper.normalize first, so dictionary keys must be
            // stored in normalized form.
            Token retValue = getLookup().get(StringHelper.normalize(value.getStringValue()));

            if (retValue != null) {
               return retValue;
            }
         }

         // A type 35 term with no dictionary hit also reaches here, instead of failing with an
         // identifier error as ExpressionParser does.
         return super.parseTerm(value, resolver);
    }
}
