/*
 * Parses border-spacing as one or two values and always stores a ShapeCollection. Each
 * space-separated term goes through the BasicValueParser base parse. A numeric result below zero
 * is rejected, and a lone value is duplicated so later code can read two entries. The default
 * value, by contrast, is a collection holding one zero length.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BorderSpacing extends BasicValueParser
{
    @Override
    public String getName()
    {
        return "border-spacing";
    }

    @Override
    public int getIndex()
    {
        return 56;
    }

    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public Token getDefaultValue()
    {
        // The default holds a single item, while parse always returns two. Code that reads the
        // second entry must not assume it exists for the default.
        ShapeCollection collection = new ShapeCollection();
        collection.addItem(CssValues.Constants.length0);
        return collection;
    }

    @Override
    public Token parse(CssTerm term, StyleResolver resolver)
    {
        List<Token> collection = new List<Token>();

        // The do-while reads the first term before any null test, so term must not be null on
        // entry.
        do
        {
            Token value = super.parse(term, resolver);

            // Negative spacing is rejected
            AbstractValue av = TypeHelper.asType(value, AbstractValue.class);
            // The sign check applies only to results that are AbstractValue instances of UnitValue
            // or CssLength. Keywords and other tokens pass through unchecked.
            if (av != null)
            {
                if (TypeHelper.isInstance2(av, UnitValue.class) || TypeHelper.isInstance2(av, CssLength.class))
                {
                    // The value is read in its own unit, so "-1em" is caught without any unit
                    // conversion.
                    if (av.getFloatValue(av.getUnitType()) < 0)
                    {
                        throw CssValueHelper.invalidPropertyValueError(av.getCssText());
                    }
                }
            }

            collection.addItem(value);

            term = term.getOperand();
        } while (term != null);

        // A single value applies to both directions
        if (collection.size() == 1)
        {
            // Example: "2px" yields [2px, 2px]. "2px 4px" is kept as written.
            collection.addItem(collection.get_Item(0));
        }

        // Negative values are tested inside the loop, before this count check. For "1px 2px -3px"
        // the negative-value error is the one thrown. For "1px 2px 3px" the thrown value is built
        // from the text of 3px.
        if (collection.size() > 2)
        {
            throw createStringValue(collection.get_Item(2).toString());
        }

        return new ShapeCollection(collection);
    }
}
