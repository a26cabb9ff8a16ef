// Stand-in for the presentation engine's picture fill format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPictureFillFormat
{
    ISlidesPicture getPicture();

    /** PictureFillMode code: 0 tile, 1 stretch. */
    void setPictureFillMode(int value);
}
