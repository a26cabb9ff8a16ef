// Stand-in for the presentation engine's layout slides of a master, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IMasterLayoutSlideCollection
{
    int size();

    ILayoutSlide get_Item(int index);

    /** The first layout of the given SlideLayoutType code, or null. */
    ILayoutSlide getByType(byte type);
}
