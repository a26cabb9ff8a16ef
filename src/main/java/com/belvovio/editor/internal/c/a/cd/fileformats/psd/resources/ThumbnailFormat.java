/*
 * Int constants selecting a thumbnail's stored form, KRawRgb 0 and KJpegRgb 1. They are registered
 * with Enum under their names, backed by Integer, and are compared against by ThumbnailResource.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.psd.resources;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Determines thumbnail format.
 */
public final class ThumbnailFormat extends Enum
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
        Enum.register(new Enum.SimpleEnum(ThumbnailFormat.class, Integer.class)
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
