package com.belvovio.editor.internal.presentation;

/**
 * The properties of the shred slide transition: its direction and its shred pattern.
 */
public interface IShredTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);

    int getPattern();

    void setPattern(int value);
}
