/*
 * Parses the widows property from a single term. Type 13 becomes a CssLength built from the term's
 * integer value with unit code 1. Type 12 returns a shared constant. Any other type throws an
 * unsupported-lexical-unit error.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class Widows extends BasicValueParser
{

    @Override
    public String getName()
    {
        return "widows";
    }

    @Override
    public int getIndex()
    {
        return 284;
    }


    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public Token getDefaultValue()
    {
        // The default is the shared length2 constant.
        return CssValues.Constants.length2;
    }


    @Override
    public Token parse(CssTerm term, StyleResolver resolver)
    {
        switch (term.getType())
        {
            case 13:
                // No range check is made here, so zero or a negative integer is kept as written.
                // Only the first term is read, and any chained operands are ignored.
                return new CssLength(term.getIntValue(), (short) 1);
            case 12:
                return CssValues.Constants.factory;
        }
        // This is reached only when neither case returned.
        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
    }
}
