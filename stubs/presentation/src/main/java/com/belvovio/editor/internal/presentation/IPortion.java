// Stand-in for the presentation engine's text portion (run), on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPortion extends ISlideComponent
{
    String getText();

    IPortionFormat getPortionFormat();

    void setText(String value);
}
