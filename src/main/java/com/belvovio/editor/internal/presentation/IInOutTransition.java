package com.belvovio.editor.internal.presentation;

/**
 * The properties of the in/out slide transition.
 */
public interface IInOutTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);
}
