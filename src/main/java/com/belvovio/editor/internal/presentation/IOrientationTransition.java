package com.belvovio.editor.internal.presentation;

/**
 * The properties of the orientation slide transition.
 */
public interface IOrientationTransition extends ITransitionValueBase
{
    byte getDirection();

    void setDirection(byte value);
}
