package com.belvovio.editor.internal.presentation;

/**
 * The properties of the wheel slide transition.
 */
public interface IWheelTransition extends ITransitionValueBase
{
    long getSpokes();

    void setSpokes(long value);
}
