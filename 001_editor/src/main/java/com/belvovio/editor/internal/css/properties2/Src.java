/*
 * Parses the src list into a ShapeCollection by walking the chained terms. Two lexical types
 * become UrlValue items. A function term becomes a FunctionValue named after its identifier,
 * carrying its identifier and string arguments joined into one KeywordValue. Type 0 is wrapped as
 * a StringValue. Any other term type aborts the whole parse with an unsupported-lexical-unit
 * error.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.gradient.TokenParserBase;
import com.belvovio.editor.internal.css.internal.types.FunctionValue;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.css.internal.types.StringValue;
import com.belvovio.editor.internal.css.internal.types.UrlValue;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Src extends TokenParserBase
{
    @Override
    public String getName()
    {
        return "src";
    }

    @Override
    public int getIndex()
    {
        return 298;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public Token parse(CssTerm term, StyleResolver resolver)
    {
        ShapeCollection collection = new ShapeCollection();

        // A null term skips the loop and returns an empty collection, the same shape
        // getDefaultValue produces.
        while (term != null)
        {
            switch (term.getType())
            {
                // Both types keep only the term's string value.
                case 0x18:
                case 36:
                    collection.addItem(new UrlValue(term.getStringValue()));
                    break;
                case 0x29:
                {
                    KeywordValue keywords = null;
                    // Without arguments, keywords stays null, and the FunctionValue is built from
                    // the name alone.
                    if (term.getSecondOperand() != null)
                    {
                        // Join the function arguments with single spaces
                        String value = StringHelper.Empty;
                        CssTerm ops = term.getSecondOperand();
                        while (ops != null)
                        {
                            switch (ops.getType())
                            {
                                case 35:
                                case 36:
                                    // A separator is added only between parts. For example,
                                    // arguments a and b become "a b", with no leading space.
                                    if (value.length() != 0)
                                    {
                                        value = StringHelper.concat(value, " ");
                                    }

                                    value = StringHelper.concat(value, ops.getStringValue());
                                    // The cursor advances only in this branch. The default branch
                                    // throws instead, so the loop cannot spin on an unsupported
                                    // argument.
                                    ops = ops.getOperand();
                                    break;
                                default:
                                    // The error reports the function term's type, not the type of
                                    // the argument that failed.
                                    throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
                            }
                        }
                        keywords = new KeywordValue(value);
                    }
                    // The function name without its last character
                    String name = term.getIdentifier();
                    if (keywords != null)
                    {
                        // For example, an identifier "local(" would yield the name "local".
                        collection.addItem(new FunctionValue(StringHelper.substring(name, 0, name.length() - 1), keywords));
                    }
                    else
                    {
                        collection.addItem(new FunctionValue(StringHelper.substring(name, 0, name.length() - 1)));
                    }
                    break;
                }
                case 0:
                    // The whole term is handed to StringValue, not just its string value.
                    collection.addItem(new StringValue(term));
                    break;
                default:
                    // One unsupported term rejects the entire list, including entries already
                    // collected.
                    throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
            }
            term = term.getOperand();
        }

        return collection;
    }

    @Override
    public Token getDefaultValue()
    {
        return new ShapeCollection();
    }
}
