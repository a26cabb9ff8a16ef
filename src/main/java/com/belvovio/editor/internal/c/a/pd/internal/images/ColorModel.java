/*
 * Defines three color model values as int constants and registers each under a name with EnumBase
 * when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiMember
@DocReference(id = "T:Aspose.Html.Common.Images.ColorModel")
public final class ColorModel extends EnumBase
{
    public static final int RGB = 0;
    public static final int INDEXED = 1;
    public static final int GRAY_SCALE = 2;

    /**
     * Private, so the class is never instantiated and only holds the constants.
     */
    private ColorModel()
    {
    }

    static
    {
        // The values registered here must stay equal to the constants above: 0, 1 and 2.
        EnumBase.register(new EnumBase.EnumRegistration(ColorModel.class, Integer.class)
        {
            {
                this.add("Rgb", (long) 0);
                this.add("Indexed", (long) 1);
                this.add("GrayScale", (long) 2);
            }
        });
    }
}
