// Stand-in for the presentation engine's master slide, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IMasterSlide extends IBaseSlide
{
    IMasterLayoutSlideCollection getLayoutSlides();
}
