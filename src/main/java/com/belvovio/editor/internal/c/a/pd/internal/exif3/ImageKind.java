/*
 * Image kind codes as int constants, registered by name with EnumBase under Integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ImageKind extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(ImageKind.class, Integer.class)
        {
            {
                // Unknown is registered last but holds 0, and the other codes are not consecutive,
                // so each entry needs its own value in both lists.
                addValue("K", 75);
                addValue("M", 77);
                addValue("N", 78);
                addValue("Unknown", 0);
            }
        });
    }

    private ImageKind()
    {
    }

    public static final int Unknown = 0;
    public static final int K = 75;
    public static final int M = 77;
    public static final int N = 78;
}
