/*
 * Read access to one CSS value term: a short type code, related terms, and int, float, identifier
 * and string getters. Which getters hold data depends on the term class, for example getIntValue
 * in IntegerTerm.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public interface CssTerm {

    short getType();

    CssTerm getNext();

    CssTerm getOperand();

    CssTerm getSeparator();

    int getIntValue();

    float getFloatValue();

    String getIdentifier();

    CssTerm getSecondOperand();

    String getStringValue();
}
