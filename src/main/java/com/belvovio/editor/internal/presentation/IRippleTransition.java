package com.belvovio.editor.internal.presentation;

/**
 * The properties of the ripple slide transition.
 */
public interface IRippleTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);
}
