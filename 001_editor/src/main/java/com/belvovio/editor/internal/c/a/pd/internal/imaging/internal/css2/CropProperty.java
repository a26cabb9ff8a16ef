/*
 * Resolves the crop value from a single term. Unit type 12 gives IDENTITY, unit type 35 must match
 * the auto keyword, and unit types 38 and 41 build a RectShape or InsetRectShape from a function's
 * argument chain. Both shape cases read four operands through parseOperand, which accepts auto or
 * hands the term to the inherited numeric resolver. Any other unit type, a name other than auto,
 * or a malformed argument list raises an error from the inherited error factories.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.InsetRectShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.RectShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "crop" property: "auto", a rect(...) or an inset-rect(...) of four operands.
 */
public class CropProperty extends NumericOperandResolver
{

    @Override
    public String getName()
    {
        return "crop";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.CROP;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // The same constant that parseOperand returns for an auto operand, so it is also
        // assignable to CssIntegerValue.
        return CssConstants.Values.keywordAuto;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        switch (term.getUnitType())
        {
            case 12:
                return CssConstants.Values.IDENTITY;
            case 35:
                // The comparison goes through StringUtils.matches with mode 3 rather than equals,
                // against the keyword's own text.
                if (StringUtils.matches(term.getStringValue(), CssConstants.Values.keywordAuto.getText(), (short) 3))
                    return CssConstants.Values.keywordAuto;
                else
                    throw createNameError(term.getStringValue());
            case 38:
                {
                    // The arguments must form exactly seven terms: operand, unit-0 term, operand,
                    // unit-0 term, operand, unit-0 term, operand. For rect(1, 2, 3, 4) this yields
                    // top 1, right 2, bottom 3 and left 4.
                    CssTerm2 arg = term.getArguments();
                    if (arg == null)
                        throw createOperatorError("rect");
                    CssIntegerValue top = parseOperand(arg, resolver);

                    CssTerm2 current = arg.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    // Each term between two operands must have unit type 0; anything else is
                    // reported as a rect operator error.
                    if (current.getUnitType() != 0)
                        throw createOperatorError("rect");

                    current = current.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    CssIntegerValue right = parseOperand(current, resolver);

                    current = current.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    if (current.getUnitType() != 0)
                        throw createOperatorError("rect");

                    current = current.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    CssIntegerValue bottom = parseOperand(current, resolver);

                    current = current.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    if (current.getUnitType() != 0)
                        throw createOperatorError("rect");

                    current = current.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    CssIntegerValue left = parseOperand(current, resolver);

                    current = current.getNext();
                    // A term after the fourth operand is also rejected, so extra arguments fail
                    // instead of being ignored.
                    if (current != null)
                        throw createOperatorError("rect");

                    return new RectShape(top, right, bottom, left);
                }
            case 41:
                {
                    // Unit type 41 is accepted only when the identifier matches "inset-rect("
                    // under mode 3; any other function of this type is a type error.
                    if (!StringUtils.matches(term.getIdentifier(), "inset-rect(", (short) 3))
                        throw createTypeError(term);

                    // Performs the same seven-term walk as the rect case, and its errors still
                    // name "rect"; only the returned shape differs.
                    CssTerm2 arg = term.getArguments();
                    if (arg == null)
                        throw createOperatorError("rect");
                    CssIntegerValue top = parseOperand(arg, resolver);

                    CssTerm2 current = arg.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    if (current.getUnitType() != 0)
                        throw createOperatorError("rect");

                    current = current.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    CssIntegerValue right = parseOperand(current, resolver);

                    current = current.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    if (current.getUnitType() != 0)
                        throw createOperatorError("rect");

                    current = current.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    CssIntegerValue bottom = parseOperand(current, resolver);

                    current = current.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    if (current.getUnitType() != 0)
                        throw createOperatorError("rect");

                    current = current.getNext();
                    if (current == null)
                        throw createOperatorError("rect");
                    CssIntegerValue left = parseOperand(current, resolver);

                    current = current.getNext();
                    if (current != null)
                        throw createOperatorError("rect");

                    return new InsetRectShape(top, right, bottom, left);
                }
            default:
                throw createTypeError(term);
        }
    }

    /**
     * Resolves one shape operand. A unit-35 term must be auto. Any other term goes to the
     * superclass resolve, and its result is cast to CssIntegerValue, so that resolve must return
     * one for every operand kind it accepts.
     */
    CssIntegerValue parseOperand(CssTerm2 term, StyleResolver resolver)
    {
        if (term.getUnitType() == 35)
        {
            if (StringUtils.matches(term.getStringValue(), CssConstants.Values.keywordAuto.getText(), (short) 3))
                return CssConstants.Values.keywordAuto;
            else
                throw createNameError(term.getStringValue());
        }
        return (CssIntegerValue) super.resolve(term, resolver);
    }
}
