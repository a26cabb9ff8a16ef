package com.belvovio.editor.internal.presentation;

/**
 * A part of a presentation that can name the presentation it belongs to.
 */
public interface IPresentationComponent
{
    IPresentation getPresentation();
}
