/*
 * Integer edit-mode constants registered with EnumBase under display names. The values are 0, 1, 2
 * and 7, so they are not contiguous.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PictureEditMode extends EnumBase {
    public static final int NORMAL = 0;
    public static final int ROTATE = 1;
    public static final int RESHAPE = 2;
    public static final int CROP = 7;

    private PictureEditMode() {
    }

    static {
        // Each registered name's number must match its constant above, for example Crop with 7.
        EnumBase.register(new EnumBase.EnumRegistration(PictureEditMode.class, Integer.class) {{
            addValue("Normal", 0L);
            addValue("Rotate", 1L);
            addValue("Reshape", 2L);
            addValue("Crop", 7L);
        }});
    }
}
