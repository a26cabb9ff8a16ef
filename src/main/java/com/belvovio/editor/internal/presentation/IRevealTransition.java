package com.belvovio.editor.internal.presentation;

/**
 * The properties of the reveal slide transition.
 */
public interface IRevealTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);

    boolean getThroughBlack();

    void setThroughBlack(boolean value);
}
