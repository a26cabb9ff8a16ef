package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.css.lexicalunits.InvalidPropertyException;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * Base of the value managers: one manager per CSS property (PropertyRegistry lists them). It
 * names the property, tells whether it is inherited, gives its initial value, turns parsed
 * lexical units into values (createValue) and computes the value used by the element
 * (computeValue).
 */
public abstract class BaseValueManager {
    public abstract String getPropertyName();

    public abstract PropertyType getPropertyType();

    public abstract CSSValue getDefaultValue();

    /**
     * Creates the specified value of the property from its parsed lexical units; throws an
     * InvalidPropertyException when the units are not a valid value of the property.
     */
    public abstract CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine);

    /**
     * Whether the property is inherited. Managers override either this or isInheritedProperty
     * (both names stand for the one property); each answers through the other.
     */
    public boolean isInherited() {
        return isInheritedProperty();
    }

    public boolean isInheritedProperty() {
        return isInherited();
    }

    /**
     * The computed value of the property for the element (and pseudo-element) from its specified
     * value; idx is the property's index in the engine. The specified value is kept as it is:
     * managers whose values depend on other properties override this.
     */
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
            CSSValue value, int idx) {
        return value;
    }

    /**
     * Whether the value is an identifier (a primitive value of type CSS_IDENT), such as left or
     * center; lengths, percentages and lists are not.
     */
    protected boolean isIdentifier(CSSValue value) {
        return value.getCSSValueType() == CSSValue.CSS_PRIMITIVE_VALUE
                && (((CSSPrimitiveValue) value).getPrimitiveType() & 0xFFFF) == CSSPrimitiveValue.CSS_IDENT;
    }

    protected InvalidPropertyException createException(String identifier) {
        return CssParserUtils.createInvalidIdentifierException(identifier);
    }

    protected InvalidPropertyException createException(short lexicalUnitType) {
        return CssParserUtils.createInvalidLexicalUnitException(lexicalUnitType);
    }

    protected InvalidPropertyException createInvalidIdentifierException(String identifier) {
        return CssParserUtils.createInvalidIdentifierException(identifier);
    }

    protected InvalidPropertyException createInvalidValueException(String value) {
        return CssParserUtils.createInvalidPropertyValueException(value);
    }

    protected InvalidPropertyException createInvalidLexicalUnitException(short lexicalUnitType) {
        return CssParserUtils.createInvalidLexicalUnitException(lexicalUnitType);
    }

    protected InvalidPropertyException createMalformedFunctionException(String functionName) {
        return CssParserUtils.createMalformedFunctionException(functionName);
    }

    protected InvalidPropertyException createInvalidFunctionException(String functionName) {
        return new InvalidPropertyException(Strings.format("Invalid function '{0}'.", functionName));
    }

    protected InvalidPropertyException createUnexpectedLexicalUnitException(short lexicalUnitType) {
        return CssParserUtils.createInvalidLexicalUnitException(lexicalUnitType);
    }

    protected InvalidPropertyException createUnexpectedLexicalUnitException(CssLexicalUnit lexicalUnit) {
        return CssParserUtils.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
    }

    protected InvalidPropertyException createUnexpectedUnitException(short lexicalUnitType) {
        return CssParserUtils.createInvalidLexicalUnitException(lexicalUnitType);
    }

    protected InvalidPropertyException createUnexpectedUnitException(CssLexicalUnit lexicalUnit) {
        return CssParserUtils.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
    }

    protected InvalidPropertyException createUnexpectedValueException(short lexicalUnitType) {
        return CssParserUtils.createInvalidLexicalUnitException(lexicalUnitType);
    }

    protected InvalidPropertyException createUnexpectedValueException(String value) {
        return CssParserUtils.createInvalidPropertyValueException(value);
    }
}
