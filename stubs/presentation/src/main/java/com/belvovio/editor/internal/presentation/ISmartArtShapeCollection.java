// Stand-in for the presentation engine's shapes of a SmartArt node, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ISmartArtShapeCollection extends Iterable<ISmartArtShape>
{
    int size();

    ISmartArtShape get_Item(int index);
}
