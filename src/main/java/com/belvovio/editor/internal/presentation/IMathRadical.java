package com.belvovio.editor.internal.presentation;

/**
 * A radical: a base under the root sign with an optional degree.
 */
public interface IMathRadical extends IMathElement
{
    IMathElement getBase();

    IMathElement getDegree();

    boolean getHideDegree();
    void setHideDegree(boolean value);
}
