/*
 * Declares an n-ary operator element with three read-only parts: base, subscript and superscript.
 * It also has a settable operator character and limit location, and flags for growing with the
 * operand and for hiding either script.
 */
package com.belvovio.editor.internal.presentation;

/**
 * An n-ary operator (sum, integral ...) with its base, subscript and superscript.
 */
public interface IMathNaryOperator extends IMathElement
{
    IMathElement getBase();

    IMathElement getSubscript();

    IMathElement getSuperscript();

    char getOperator();
    void setOperator(char value);

    int getLimitLocation();
    void setLimitLocation(int value);

    boolean getGrowToMatchOperandHeight();
    void setGrowToMatchOperandHeight(boolean value);

    boolean getHideSubscript();
    void setHideSubscript(boolean value);

    boolean getHideSuperscript();
    void setHideSuperscript(boolean value);
}
