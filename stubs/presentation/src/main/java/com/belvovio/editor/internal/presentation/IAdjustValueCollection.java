// Stand-in for the presentation engine's adjustment values of a shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IAdjustValueCollection
{
    int size();

    IAdjustValue get_Item(int index);
}
