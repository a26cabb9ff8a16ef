/*
 * Describes the crop property of an image and overrides parse to accept rect(...), an inset-rect(
 * function, the auto keyword or a type-12 term. Both rectangle forms read exactly four components
 * separated by type-0 terms. Each component is parsed by parseRectComponent, and the result is a
 * RectValue or InsetRectValue in x1, y1, x2, y2 order. A missing separator, a missing component or
 * an extra trailing term all raise the same missingComponentError naming "rect".
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser;
import com.belvovio.editor.internal.css.internal.types.InsetRectValue;
import com.belvovio.editor.internal.css.internal.types.RectValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Defines crop rectangle of an image.
 */
public class CropProperty extends NumberParser {
    public CropProperty() {
    }

    @Override
    public String getName() {
        return "crop";
    }

    @Override
    public int getIndex() {
        return 86;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.autoKeyword;
    }

    /**
     * Only the first term's type is switched on. The rectangle branches then walk its second
     * operand, the argument chain, through getOperand.
     */
    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
            // A type-12 term returns the shared factory token without reading anything else.
            case 12:
                return CssValues.Constants.factory;

            case 38: // rect(...)
            {
                // The argument chain hangs off the second operand, so rect() with no arguments
                // fails here before any component is read.
                CssTerm arguments = term.getSecondOperand();
                if (arguments == null)
                    throw missingComponentError("rect");
                PropertyValue x1 = parseRectComponent(arguments, resolver);

                // components are separated by terms of type 0
                CssTerm semicolon = arguments.getOperand();
                // A type-0 separator must follow each of the first three components. Four
                // components written without separators fail here, right after x1.
                if (semicolon == null || semicolon.getType() != 0) {
                    throw missingComponentError("rect");
                }

                arguments = semicolon.getOperand();
                if (arguments == null)
                    throw missingComponentError("rect");
                PropertyValue y1 = parseRectComponent(arguments, resolver);

                semicolon = arguments.getOperand();
                if (semicolon == null || semicolon.getType() != 0) {
                    throw missingComponentError("rect");
                }

                arguments = semicolon.getOperand();
                if (arguments == null)
                    throw missingComponentError("rect");
                PropertyValue x2 = parseRectComponent(arguments, resolver);

                semicolon = arguments.getOperand();
                if (semicolon == null || semicolon.getType() != 0) {
                    throw missingComponentError("rect");
                }

                arguments = semicolon.getOperand();
                if (arguments == null)
                    throw missingComponentError("rect");
                PropertyValue y2 = parseRectComponent(arguments, resolver);

                // After y2 the chain must end, so a fifth component is rejected with the same
                // missing-component error.
                if (arguments.getOperand() != null)
                    throw missingComponentError("rect");

                return new RectValue(x1, y1, x2, y2);
            }
            case 41: // function
            {
                // The identifier is checked with matchesPrefix against "inset-rect(", passing 3 as
                // every check in this class does. Any other function name raises
                // unexpectedTermError.
                if (!StringHelper.matchesPrefix(term.getIdentifier(), "inset-rect(", (short) 3)) {
                    throw unexpectedTermError(term);
                }
                CssTerm arguments = term.getSecondOperand();
                if (arguments == null)
                    throw missingComponentError("rect");
                PropertyValue x1 = parseRectComponent(arguments, resolver);

                CssTerm semicolon = arguments.getOperand();
                if (semicolon == null || semicolon.getType() != 0) {
                    throw missingComponentError("rect");
                }

                arguments = semicolon.getOperand();
                if (arguments == null)
                    throw missingComponentError("rect");
                PropertyValue y1 = parseRectComponent(arguments, resolver);

                semicolon = arguments.getOperand();
                if (semicolon == null || semicolon.getType() != 0) {
                    throw missingComponentError("rect");
                }

                arguments = semicolon.getOperand();
                if (arguments == null)
                    throw missingComponentError("rect");
                PropertyValue x2 = parseRectComponent(arguments, resolver);

                semicolon = arguments.getOperand();
                if (semicolon == null || semicolon.getType() != 0) {
                    throw missingComponentError("rect");
                }

                arguments = semicolon.getOperand();
                if (arguments == null)
                    throw missingComponentError("rect");
                PropertyValue y2 = parseRectComponent(arguments, resolver);

                if (arguments.getOperand() != null)
                    throw missingComponentError("rect");

                // The inset form reads its components exactly as rect does but returns an
                // InsetRectValue.
                return new InsetRectValue(x1, y1, x2, y2);
            }
            case 35: // identifier
                // A bare identifier is valid only when it matches the auto keyword. Any other word
                // raises unexpectedValueError carrying that word.
                if (StringHelper.matchesPrefix(term.getStringValue(), CssValues.Constants.autoKeyword.getKeyword(), (short) 3)) {
                    return CssValues.Constants.autoKeyword;
                }
                else {
                    throw unexpectedValueError(term.getStringValue());
                }
            default:
                throw unexpectedTermError(term);
        }

    }

    /**
     * Parses one rectangle component. An identifier must match auto; any other term goes to the
     * inherited NumberParser parse, whose result is cast to PropertyValue.
     */
    private PropertyValue parseRectComponent(CssTerm term, StyleResolver resolver) {
        if (term.getType() == 35) {
            if (StringHelper.matchesPrefix(term.getStringValue(), CssValues.Constants.autoKeyword.getKeyword(), (short) 3)) {
                return CssValues.Constants.autoKeyword;
            }
            else {
                throw unexpectedValueError(term.getStringValue());
            }
        }
        else {
            return (PropertyValue) super.parse(term, resolver);
        }
    }

}
