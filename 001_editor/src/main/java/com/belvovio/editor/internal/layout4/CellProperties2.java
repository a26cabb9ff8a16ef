/*
 * Stores the settings of one cell on top of the inherited text properties: a name, an index, a
 * fit-text flag, a preferred width, shading, and header and footer strings that same-package code
 * reads and writes directly.
 */
package com.belvovio.editor.internal.layout4;

class CellProperties2 extends TextPropertyHolder
{
    private String name;
    private int index;
    private boolean fitText;
    private PreferredWidth preferredWidth;
    /**
     * Built once with null and false and never reassigned; getShading returns this same object on
     * every call.
     */
    private ShadingProperties shading = new ShadingProperties(null, false);
    String headerText;
    String footerText;

    CellProperties2()
    {
        fitText = false;
        preferredWidth = PreferredWidth.AUTO;
    }

    final String getName()
    {
        return name;
    }

    final void setName(String value)
    {
        name = value;
    }

    final int getIndex()
    {
        return index;
    }

    final void setIndex(int value)
    {
        index = value;
    }

    final boolean isFitText()
    {
        return fitText;
    }

    final void setFitText(boolean value)
    {
        fitText = value;
    }

    final PreferredWidth getPreferredWidth()
    {
        return preferredWidth;
    }

    final void setPreferredWidth(PreferredWidth tagFlag)
    {
        preferredWidth = tagFlag;
    }

    final ShadingProperties getShading()
    {
        return shading;
    }
}
