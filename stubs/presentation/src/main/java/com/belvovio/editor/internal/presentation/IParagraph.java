// Stand-in for the presentation engine's paragraph, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IParagraph extends ISlideComponent
{
    String getText();

    IPortionCollection getPortions();

    IParagraphFormat getParagraphFormat();

    /** The format of the end of the paragraph, or null when the paragraph sets none. */
    IPortionFormat getEndParagraphPortionFormat();
}
