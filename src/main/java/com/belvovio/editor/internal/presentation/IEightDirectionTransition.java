package com.belvovio.editor.internal.presentation;

/**
 * The properties of a slide transition that runs in one of eight directions.
 */
public interface IEightDirectionTransition extends ITransitionValueBase
{
    int getDirection();

    void setDirection(int value);
}
