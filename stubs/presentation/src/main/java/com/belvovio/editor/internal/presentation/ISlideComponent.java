// Stand-in for the presentation engine's part of a slide (shape, text frame, paragraph, portion), on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ISlideComponent
{
    IBaseSlide getSlide();

    IPresentation getPresentation();
}
