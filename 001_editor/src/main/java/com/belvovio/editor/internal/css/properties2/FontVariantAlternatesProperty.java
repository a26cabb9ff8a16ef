/*
 * Describes font-variant-alternates (slot 126, default normal) and extends the inherited keyword
 * parsing with function-style values. parseValue checks whether the term has type 41. If so, it
 * normalizes the identifier, trims its final character and looks the result up in alternateNames.
 * A match builds a FunctionValue pairing that name with the term's second operand as a quoted
 * keyword. A missing operand raises the error from missingArgumentError, and every other term goes
 * to the superclass.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.css.internal.types.FunctionValue;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontVariantAlternatesProperty extends ExpressionParser
{
    private static final StringDictionary2<Token> keywords;
    static
    {
        keywords = new StringDictionary2<Token>();
        keywords.put("normal", CssValues.Constants.normalKeyword);
        keywords.put("stylistic", CssValues.Constants.stylisticKeyword);
        keywords.put("historical-forms", CssValues.Constants.historicalFormsKeyword);
        keywords.put("styleset", CssValues.Constants.stylesetKeyword);
        keywords.put("character-variant", CssValues.Constants.characterVariantKeyword);
        keywords.put("swash", CssValues.Constants.swashKeyword);
        keywords.put("ornaments", CssValues.Constants.ornamentsKeyword);
        keywords.put("annotation", CssValues.Constants.annotationKeyword);
    }
    /**
     * Names that parseValue accepts as functions; the switch handles only the results 0 and 1 from
     * this index.
     */
    private static final NameIndex alternateNames = new NameIndex("stylistic", "styleset");
    
    public FontVariantAlternatesProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "font-variant-alternates";
    }
    
    @Override
    public int getIndex()
    {
        return 126;
    }
    
    @Override
    public boolean isEmpty()
    {
        return true;
    }
    
    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.normalKeyword;
    }
    
    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
    
    @Override
    public Token parseValue(CssTerm term, StyleResolver computed)
    {
        if (term.getType() == 41)
        {
            // The identifier is normalized before trimming, so the alternateNames lookup works on
            // the normalized form. For example, an identifier of ten characters leaves a
            // nine-character name.
            String functionName = StringHelper.normalize(term.getIdentifier());
            // drop the last character of the function token
            functionName = StringHelper.substring(functionName, 0, functionName.length() - 1);
            // Results other than 0 and 1 leave the switch without returning. Such a term then
            // falls back to super.parseValue as a plain keyword would.
            switch (alternateNames.indexOf(functionName))
            {
                case 0:
                    // The FunctionValue keeps the trimmed name, and KeywordValue.fromQuoted wraps
                    // the operand text. With no second operand, the error is thrown instead of
                    // returning a partial value.
                    CssTerm secondArg = term.getSecondOperand();
                    if (secondArg != null)
                        return new FunctionValue(functionName, KeywordValue.fromQuoted(secondArg.getStringValue()));
                    throw missingArgumentError(functionName);
                case 1:
                    // Same construction as case 0, again reading the second operand.
                    CssTerm firstArg = term.getSecondOperand();
                    if (firstArg != null)
                        return new FunctionValue(functionName, KeywordValue.fromQuoted(firstArg.getStringValue()));
                    throw missingArgumentError(functionName);
            }
        }
        // Table keywords and any term not of type 41 are parsed by the superclass.
        return super.parseValue(term, computed);
    }
}
