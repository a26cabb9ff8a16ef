package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

/**
 * One term of a parsed CSS value. Terms of a value are chained through getPrevious/getNext, and
 * function arguments hang below their function through getArguments. CssTerm implements it; an
 * accessor that does not fit a term's kind throws InvalidOperationException.
 */
public interface CssTerm2 {
    /** The lexical unit type of the term, one of CssTerm's TYPE_ codes. */
    short getUnitType();

    /** The first term of the chain this term belongs to. */
    CssTerm2 getFirst();

    CssTerm2 getNext();

    CssTerm2 getPrevious();

    int getIntValue();

    float getFloatValue();

    String getUnitString();

    /** The name of an identifier, or of a function. */
    String getIdentifier();

    /** The first argument term of a function. */
    CssTerm2 getArguments();

    String getStringValue();

    // The same accessors under the other names that callers of this engine use.

    default short getType() {
        return getUnitType();
    }

    default short getTermType() {
        return getUnitType();
    }

    default short getKind() {
        return getUnitType();
    }

    default CssTerm2 next() {
        return getNext();
    }

    default String getFunctionName() {
        return getIdentifier();
    }

    default CssTerm2 getArgument() {
        return getArguments();
    }

    default String getText() {
        return getStringValue();
    }
}
