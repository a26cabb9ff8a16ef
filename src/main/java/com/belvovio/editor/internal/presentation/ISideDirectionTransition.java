package com.belvovio.editor.internal.presentation;

/**
 * The properties of a slide transition that runs from one side.
 */
public interface ISideDirectionTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);
}
