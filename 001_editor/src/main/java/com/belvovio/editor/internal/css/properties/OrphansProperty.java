/*
 * Parses the orphans property, which takes a whole number or INHERIT. Lexical unit type 0xC maps
 * to INHERIT, and 0xD maps to a kind-1 LengthValue built from the term's integer value. Unlike
 * OpacityProperty, a term read as a float is refused. The default is TWO, and isComplex reports
 * true.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Represents 'orphans' CSS property.
 * 
 */
public class OrphansProperty extends LengthParser
{
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "orphans";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyId getType()
    {
        return PropertyId.ORPHANS;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isComplex()
    {
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue getDefault()
    {
        return CssConstants.Keywords.TWO;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver)
    {
        switch (term.getLexicalUnitType())
        {
            case 0xC:
                return CssConstants.Keywords.INHERIT;
            case 0xD:
                return new LengthValue(term.getIntegerValue(), (short)1);
            // Any other term, including type 0xE that OpacityProperty accepts, throws
            // unsupportedLexicalUnit with the offending type.
            default:
                throw CssErrors.unsupportedLexicalUnit(term.getLexicalUnitType());
        }
    }
}
