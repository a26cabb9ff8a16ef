package com.belvovio.editor.internal.presentation;

/**
 * The properties of the left/right-direction slide transition.
 */
public interface ILeftRightDirectionTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);
}
