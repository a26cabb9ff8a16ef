package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Describes the mode/effect for converting images to another color model.
 */
@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Images.ImageColorModeCore")
public final class ImageColorMode extends EnumBase {

    /**
     * Image without color change
     */
    public static final int NONE = 0;
    /**
     * Convert a image to grayscale
     */
    public static final int GRAYSCALE = 1;
    /**
     * Convert a image to black-and-white
     */
    public static final int BLACK_AND_WHITE = 2;

    /**
     * No instances are created. Modes are passed around as the plain int constants above.
     */
    private ImageColorMode()
    {
    }

    static {
        // None, registered as 0, is the mode that ImageColorSettings treats as the default.
        EnumBase.register(new EnumBase.EnumRegistration(ImageColorMode.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("Grayscale", 1L);
                addValue("BlackAndWhite", 2L);
            }
        });
    }
}
