package com.belvovio.editor.internal.presentation;

/**
 * A limit written above or below a base element.
 */
public interface IMathLimit extends IMathElement
{
    IMathElement getBase();

    IMathElement getLimit();

    boolean getUpperLimit();
    void setUpperLimit(boolean value);
}
