package com.belvovio.editor.internal.presentation;

/**
 * A fraction: a numerator over a denominator, drawn as its fraction type says.
 */
public interface IMathFraction extends IMathElement
{
    int getFractionType();
    void setFractionType(int value);

    IMathElement getNumerator();

    IMathElement getDenominator();
}
