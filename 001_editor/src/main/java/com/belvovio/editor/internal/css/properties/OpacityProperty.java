/*
 * Parses opacity as a plain number and clamps its computed value. resolve accepts only three
 * lexical unit types and wraps numbers in a LengthValue of kind 1. withDefault lets the
 * LengthParser base pick the applicable value, then limits it to the range 0 to 1. The default is
 * ONE.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Represents 'opacity' CSS property.
 * 
 */
public class OpacityProperty extends LengthParser
{
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "opacity";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyId getType()
    {
        return PropertyId.OPACITY;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isComplex()
    {
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue getDefault()
    {
        return CssConstants.Keywords.ONE;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver)
    {
        // Integer and float terms both become kind-1 LengthValues, so later code can read either
        // through getFloat. Any unlisted lexical unit type throws unsupportedLexicalUnit.
        switch (term.getLexicalUnitType())
        {
            case 0xC:
                return CssConstants.Keywords.INHERIT;
            case 0xD:
                return new LengthValue(term.getIntegerValue(), (short)1);
            case 0xE:
                return new LengthValue(term.getFloatValue(), (short)1);
            default:
                throw CssErrors.unsupportedLexicalUnit(term.getLexicalUnitType());
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue withDefault(CssComponent owner, StyleResolver resolver, String pseudoElement, PropertySet computedStyle, CssValue declaredValue, int specificity)
    {
        // The base chooses between the declared value and the default; clamping is applied to
        // whichever it returns, and the cast requires a LengthValue.
        LengthValue opacity = (LengthValue)super.withDefault(owner, resolver, pseudoElement, computedStyle, declaredValue, specificity);
        float value = opacity.getFloat(opacity.getKind());
        // Out-of-range values are clamped, not rejected: 1.5 returns ONE, -0.2 returns ZERO, and
        // 0.4 returns the resolved object itself.
        if (value < 0)
        {
            return CssConstants.Keywords.ZERO;
        }
        else if (value > 1)
        {
            return CssConstants.Keywords.ONE;
        }
        else
        {
            return opacity;
        }
    }
}
