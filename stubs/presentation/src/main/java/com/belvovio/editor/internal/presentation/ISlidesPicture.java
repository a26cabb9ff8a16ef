// Stand-in for the presentation engine's picture of a fill, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ISlidesPicture
{
    IPPImage getImage();

    void setImage(IPPImage value);
}
