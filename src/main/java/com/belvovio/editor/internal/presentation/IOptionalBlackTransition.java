package com.belvovio.editor.internal.presentation;

/**
 * The properties of the optional-black slide transition.
 */
public interface IOptionalBlackTransition extends ITransitionValueBase
{
    boolean getFromBlack();

    void setFromBlack(boolean value);
}
