package com.belvovio.editor.internal.presentation;

/**
 * The properties of the fly-through slide transition.
 */
public interface IFlyThroughTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);

    boolean hasBounce();

    void setBounce(boolean value);
}
