/*
 * Supplies the bmp format name and format id 6 to the image format options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

public class BmpSaveOptions extends ImageFormatOptions
{
    @Override
    String getFormatName()
    {
        return "bmp";
    }

    @Override
    int getFormatId()
    {
        return 6;
    }
}
