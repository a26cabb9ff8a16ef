/*
 * Parses image-resolution by passing each space-separated term through the SpecialValueParser base
 * parse, which has access to a two-keyword table. The results are collected, in order, into a
 * ShapeCollection. The default is a one-item collection built from a shared length constant.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.gradient.SpecialValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ImageResolution extends SpecialValueParser
{

    /**
     * The table holds from-image and snap. It is shared by all instances and filled at class load.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("from-image", CssValues.Constants.fromImageKeyword);
        keywords.put("snap", CssValues.Constants.snapKeyword);
    }

    @Override
    public String getName()
    {
        return "image-resolution";
    }

    @Override
    public int getIndex()
    {
        return 146;
    }


    @Override
    public boolean isEmpty()
    {
        return true;
    }


    @Override
    public Token getDefaultValue()
    {
        return new ShapeCollection(CssValues.Constants.length1Unit28);
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }

    @Override
    public Token parse(CssTerm term, StyleResolver resolver)
    {
        ShapeCollection collection = new ShapeCollection();
        // The do-while parses the first term before any null test, so term must not be null. No
        // limit on the number of terms is applied here. For example, "from-image snap" produces a
        // two-item collection in source order.
        do
        {
            collection.addItem(super.parse(term, resolver));
            term = term.getOperand();
        } while (term != null);

        return collection;
    }

}
