package com.belvovio.editor.internal.presentation;

/**
 * The properties of the corner-direction slide transition.
 */
public interface ICornerDirectionTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);
}
