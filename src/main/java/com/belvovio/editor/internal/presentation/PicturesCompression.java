/*
 * Names picture resolution choices as int codes and registers each with EnumHelper when the class
 * is initialized.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/// <summary>
/// Defines the resolution of the picture frames stored in the presentation.
/// </summary>
public final class PicturesCompression extends EnumHelper {
    /**
     * The values are ordinal codes, not resolutions: Dpi330 is 0 and Dpi72 is 4, so a code must
     * never be used as a dots-per-inch number, and DocumentResolution takes code 5.
     */
    public final static int Dpi330 = 0;
    public final static int Dpi220 = 1;
    public final static int Dpi150 = 2;
    public final static int Dpi96 = 3;
    public final static int Dpi72 = 4;
    public final static int DocumentResolution = 5;

    static {
        EnumHelper.register(new EnumHelper.ValueInfo(PicturesCompression.class, Integer.class) {
            {
                addConstant("Dpi330", Dpi330);
                addConstant("Dpi220", Dpi220);
                addConstant("Dpi150", Dpi150);
                addConstant("Dpi96", Dpi96);
                addConstant("Dpi72", Dpi72);
                addConstant("DocumentResolution", DocumentResolution);
            }
        });
    }

    private PicturesCompression() {
    }
}
