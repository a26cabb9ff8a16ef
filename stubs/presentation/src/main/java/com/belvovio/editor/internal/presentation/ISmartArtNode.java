// Stand-in for the presentation engine's SmartArt node, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ISmartArtNode
{
    /** Nesting level, 0 for a root node. */
    int getLevel();

    ISmartArtNodeCollection getChildNodes();

    ISmartArtShapeCollection getShapes();

    ITextFrame getTextFrame();
}
