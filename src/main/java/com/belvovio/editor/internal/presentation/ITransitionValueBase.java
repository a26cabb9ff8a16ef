package com.belvovio.editor.internal.presentation;

/**
 * Base of the transition values; each kind of transition adds its own interface on top.
 */
public interface ITransitionValueBase
{
}
