// Stand-in for the presentation engine's slide, layout or master (base), on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IBaseSlide
{
    IPresentation getPresentation();

    IShapeCollection getShapes();

    IBackground getBackground();
}
