package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 sequence of entries in the color table
 */
public class ColorQuad
{

    public int blue; /* Blue   component of color*/

    public int green; /* Green  component of color*/

    public int red; /* Red    component of color*/

    public int alpha; /* Alpha  component of color*/

    /**
     Reads the color table
     @param r The reader.
     @param count The number of entries.
     @return The color table
     */
    public static ColorQuad[] readColorQuads(BinaryReader2 r, int count)
    {
        // A count of 0 gives an empty array. A negative count throws NegativeArraySizeException
        // before anything is read.
        ColorQuad[] res = new ColorQuad[count];

        for (int i = 0; i < count; i++)
        {
            ColorQuad quad = new ColorQuad();
            // Each component takes its own readInt32, in blue, green, red, alpha order, so every
            // entry costs four reads from r.
            quad.blue = r.readInt32();
            quad.green = r.readInt32();
            quad.red = r.readInt32();
            quad.alpha = r.readInt32();

            res[i] = quad;
        }
        return res;
    }
}
