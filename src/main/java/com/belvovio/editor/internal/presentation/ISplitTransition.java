package com.belvovio.editor.internal.presentation;

/**
 * The properties of the split slide transition.
 */
public interface ISplitTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);

    byte getOrientation();

    void setOrientation(byte value);
}
