// Stand-in for the presentation engine's SmartArt diagram, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ISmartArt extends IGraphicalObject
{
    /** SmartArtQuickStyleType code. */
    int getQuickStyle();

    /** SmartArtColorType code. */
    int getColorStyle();

    /** SmartArtLayoutType code. */
    int getLayout();

    ISmartArtNodeCollection getAllNodes();

    void setQuickStyle(int value);

    void setColorStyle(int value);
}
