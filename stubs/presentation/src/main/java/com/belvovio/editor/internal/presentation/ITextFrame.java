// Stand-in for the presentation engine's text frame, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ITextFrame extends ISlideComponent
{
    IParagraphCollection getParagraphs();

    ITextFrameFormat getTextFrameFormat();

    String getText();

    void setText(String value);
}
