package com.belvovio.editor.internal.presentation;

/**
 * A function applied to an argument: the function name and its base.
 */
public interface IMathFunction extends IMathElement
{
    IMathElement getName();

    IMathElement getBase();
}
