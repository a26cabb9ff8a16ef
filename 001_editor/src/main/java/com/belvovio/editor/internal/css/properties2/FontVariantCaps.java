/*
 * Describes the font-variant-caps property to the ExpressionParser base class. It provides a name,
 * an index, normal as the default, and a static table of seven keyword spellings mapped to shared
 * token constants. The table is filled once at class load.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FontVariantCaps extends ExpressionParser
{

    /**
     * Shared by every instance, and lookups return the CssValues constants themselves.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("normal", CssValues.Constants.normalKeyword);
        keywords.put("small-caps", CssValues.Constants.smallCapsKeyword);
        keywords.put("all-small-caps", CssValues.Constants.allSmallCapsKeyword);
        keywords.put("petite-caps", CssValues.Constants.petiteCapsKeyword);
        keywords.put("all-petite-caps", CssValues.Constants.allPetiteCapsKeyword);
        keywords.put("unicase", CssValues.Constants.unicaseKeyword);
        keywords.put("titling-caps", CssValues.Constants.titlingCapsKeyword);
    }

    @Override
    public String getName()
    {
        return "font-variant-caps";
    }

    @Override
    public int getIndex()
    {
        return 121;
    }


    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public Token getDefaultValue()
    {
        // This is the same token the "normal" entry maps to, so a parsed "normal" equals the
        // default by identity.
        return CssValues.Constants.normalKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
