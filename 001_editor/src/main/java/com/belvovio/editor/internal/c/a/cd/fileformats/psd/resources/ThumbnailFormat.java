package com.belvovio.editor.internal.c.a.cd.fileformats.psd.resources;

import com.belvovio.editor.internal.c.a.cd.e.a_2;

/**
 * Determines thumbnail format.
 */
public final class ThumbnailFormat extends a_2
{
    /**
     * Raw RGB bitmap.
     */
    public static final int KRawRgb = 0;
    /**
     * JPEG thumbnail.
     */
    public static final int KJpegRgb = 1;

    static
    {
        // Registers the constant names. The value is written as the format header field and
        // selects raw planar or JPEG output; the field's default of 0 means raw.
        a_2.register(new a_2.e(ThumbnailFormat.class, Integer.class)
        {
            {
                addConstant("KRawRgb", KRawRgb);
                addConstant("KJpegRgb", KJpegRgb);
            }
        });
    }

    private ThumbnailFormat()
    {
    }
}
