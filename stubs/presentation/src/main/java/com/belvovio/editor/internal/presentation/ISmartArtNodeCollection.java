// Stand-in for the presentation engine's nodes of a SmartArt diagram, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ISmartArtNodeCollection extends Iterable<ISmartArtNode>
{
    int size();

    ISmartArtNode get_Item(int index);

    ISmartArtNode addNode();

    void removeNode(ISmartArtNode node);
}
