package com.belvovio.editor.internal.css.parser;

/**
 * One term of a parsed CSS value: terms of a value are chained through getNext, and function
 * arguments hang below their function through getArgument. CssValue is the implementation.
 */
public interface CssTerm {
    /** The type of the term, one of CssValue's type codes. */
    short getType();

    /** The first term of the value this term belongs to. */
    CssTerm getRoot();

    CssTerm getNext();

    /** The enclosing term (a function for its arguments), or null at the top. */
    CssTerm getParent();

    int getInt();

    float getFloat();

    String getUnitString();

    String getFunctionName();

    CssTerm getArgument();

    String getStringValue();

    // The same accessors under the other names that callers of this engine use.

    default short getTermType() {
        return getType();
    }

    default short getLexicalUnitType() {
        return getType();
    }

    default short getKind() {
        return getType();
    }

    default CssTerm next() {
        return getNext();
    }

    default CssTerm getNextTerm() {
        return getNext();
    }

    default int getIntValue() {
        return getInt();
    }

    default int getIntegerValue() {
        return getInt();
    }

    default float getFloatValue() {
        return getFloat();
    }

    default float getNumericValue() {
        return getFloat();
    }

    default CssTerm getFirstArgument() {
        return getArgument();
    }

    default CssTerm getArguments() {
        return getArgument();
    }

    default CssTerm getParameters() {
        return getArgument();
    }

    default String getText() {
        return getStringValue();
    }
}
