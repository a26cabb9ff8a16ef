package com.belvovio.editor.internal.presentation;

/**
 * The properties of the morph slide transition.
 */
public interface IMorphTransition extends ITransitionValueBase
{
    int getMorphType();

    void setMorphType(int value);
}
