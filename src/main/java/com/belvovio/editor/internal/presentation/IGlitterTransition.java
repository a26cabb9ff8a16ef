package com.belvovio.editor.internal.presentation;

/**
 * The properties of the glitter slide transition.
 */
public interface IGlitterTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);

    int getPattern();

    void setPattern(int value);
}
