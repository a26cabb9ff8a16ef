/*
 * Defines the contract every token parser in this package fills in: name, index, emptiness, term
 * parsing and a default value. It also supplies shared helpers. The error factories build
 * CssException objects for callers to throw, resolveInherited substitutes the default for a null
 * value, and expandToFour spreads one to three items across four slots.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * A base class for all token parsers.
 */
public abstract class TokenParserBase {
    public abstract String getName();

    public abstract int getIndex();

    public abstract boolean isEmpty();

    /**
     * Implementations either return a Token or throw a CssException for terms they do not accept.
     */
    public abstract Token parseTerm(CssTerm term, StyleResolver resolver);

    public abstract Token getDefaultValue();

    /**
     * In the base version only value is examined. A null value becomes getDefaultValue(), and any
     * other value is returned as is.
     */
    public Token resolveInherited(ContainerAccess container, StyleResolver resolver,
                                  String propertyName, final StyleDeclarations style, Token value, int position) {
        if (value == null) {
            return getDefaultValue();
        }

        return value;
    }

    /**
     * These factories return the exception without throwing it, so call sites write "throw
     * identifierError(...)".
     */
    protected final CssException identifierError(String name) {
        return CssValueHelper.invalidIdentifierError(name);
    }

    protected final CssException unsupportedUnitError(short type) {
        return CssValueHelper.unsupportedLexicalUnitError(type);
    }

    protected final CssException invalidTermError(CssTerm term) {
        return CssValueHelper.invalidPropertyValueError(term.toString());
    }

    /**
     * Despite its name, this method returns an invalid-property-value exception built from the
     * text.
     */
    protected final CssException createStringValue(String text) {
        return CssValueHelper.invalidPropertyValueError(text);
    }

    /**
     * Despite its name, this method returns a malformed-function exception.
     */
    protected final CssException createNameValue(String text) {
        return CssValueHelper.malformedFunctionError(text);
    }

    protected final boolean isFlaggedToken(Token token) {
        // The code is checked first so that the cast to PropertyValue only happens for tokens with
        // code 1. Any other code returns false.
        if (token.getCode() != 1) {
            return false;
        }

        return ((PropertyValue)token).getFlags() == 21;
    }

    /**
     * Expands a list of one to three items to four items.
     */
    protected <T> IGenericList<T> expandToFour(IGenericList<T> list, Class<T> clazz) {
        // Allocates a four-slot array of the element type given by clazz. The element type has to
        // be passed in because a generic array cannot be created from T alone.
        final T[] array = (T[]) ArrayHelper2.toJavaArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(clazz), 4));

        // The list items are copied into the front slots, and the switch then fills the remaining
        // slots.
        list.copyToTArray(array, 0);

        // Worked cases: [a] becomes [a,a,a,a], [a,b] becomes [a,b,a,b], and [a,b,c] becomes
        // [a,b,c,b]. A four-item list keeps its copied order.
        switch (list.size()) {
            case 1:
                T top = list.get_Item(0);

                array[3] = top;
                array[2] = top;
                array[1] = top;
                break;

            case 2:
                T bottom = list.get_Item(0);
                T left = list.get_Item(1);

                // With two items, slot 2 repeats the first item and slot 3 repeats the second.
                array[2] = bottom;
                array[3] = left;
                break;

            case 3:
                T right = list.get_Item(1);

                array[3] = right;
                break;
        }

        // The array is returned wrapped as an IGenericList of length four.
        return ArrayHelper2.<T>asList(array);
    }
}
