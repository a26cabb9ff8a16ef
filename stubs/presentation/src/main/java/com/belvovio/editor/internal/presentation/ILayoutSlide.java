// Stand-in for the presentation engine's layout slide, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ILayoutSlide extends IBaseSlide
{
    /** SlideLayoutType code. */
    byte getLayoutType();

    /** Whether the shapes of the master show on slides of this layout. */
    boolean getShowMasterShapes();

    IMasterSlide getMasterSlide();
}
