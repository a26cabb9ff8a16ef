// Stand-in for the presentation engine's master slides of a presentation, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IMasterSlideCollection
{
    int size();

    IMasterSlide get_Item(int index);
}
