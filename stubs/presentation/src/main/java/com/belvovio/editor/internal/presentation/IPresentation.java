// Stand-in for the presentation engine's presentation, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPresentation
{
    ISlideSize getSlideSize();

    IMasterSlideCollection getMasters();

    SlideCollection getSlides();

    IImageCollection getImages();
}
