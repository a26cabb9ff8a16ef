/*
 * Parses counter-reset values into a collection of counter names and integers. computeValue walks
 * the chain of terms through getOperand and adds identifiers and integers to a new ShapeCollection
 * in the order written. The keyword none, inherit or an unsupported term type ends the walk early.
 * The default is a one-item collection holding none.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class CounterReset extends PrimaryValueParser
{
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("none", CssValues.Constants.noneKeyword);
    }

    @Override
    public String getName()
    {
        return "counter-reset";
    }

    @Override
    public int getIndex()
    {
        return 85;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public Token getDefaultValue()
    {
        // A new collection is built on each call, so no two callers receive the same default
        // instance.
        return new ShapeCollection(CssValues.Constants.noneKeyword);
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }

    @Override
    public Token computeValue(CssTerm term, StyleResolver resolver)
    {
        ShapeCollection shapeCollection = new ShapeCollection();
        while (term != null)
        {
            switch (term.getType())
            {
                case 35: // identifier
                {
                    // Any identifier found in the keyword table, whose only entry is none, returns
                    // the plain none keyword at once and drops names already collected: "a none"
                    // yields none.
                    Token keywordShape = getKeywords().get(term.getStringValue());
                    if (keywordShape != null)
                        return CssValues.Constants.noneKeyword;
                    // Identifiers not in the table become counter names through fromQuoted.
                    Token ident = KeywordValue.fromQuoted(term.getStringValue());
                    shapeCollection.addItem(ident);
                    break;
                }

                case 13: // integer
                {
                    // An integer is stored as a UnitValue of type 1, so "a 2 b" gives [a, 2, b].
                    shapeCollection.addItem(new UnitValue(term.getIntValue(), (short) 1));
                    break;
                }

                case 12: // inherit
                {
                    return CssValues.Constants.factory;
                }

                default:
                    throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
            }

            term = term.getOperand();
        }

        // A null first term skips the loop and returns an empty collection.
        return shapeCollection;
    }
}
