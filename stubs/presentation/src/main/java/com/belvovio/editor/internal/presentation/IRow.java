// Stand-in for the presentation engine's table row, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IRow extends Iterable<ICell>, ISlideComponent
{
    int size();

    ICell get_Item(int index);

    /** Height in points. */
    double getHeight();
}
