package com.belvovio.editor.internal.presentation;

/**
 * The text of one slide: of the slide itself, of its master, of its layout and of its notes.
 */
public interface ISlideText
{
    String getText();

    String getMasterText();

    String getLayoutText();

    String getNotesText();
}
