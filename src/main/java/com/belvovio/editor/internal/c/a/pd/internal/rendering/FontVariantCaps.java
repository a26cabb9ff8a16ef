/*
 * Defines seven byte constants, 0 to 6, used as an enumeration, and registers each with EnumBase
 * under its own name so values can be mapped to names and back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.FontVariantCaps")
@ApiType
public final class FontVariantCaps extends EnumBase
{
    /**
     * Values run consecutively from Normal at 0 to TitlingCaps at 6, with no gaps.
     */
    public static final byte Normal = 0x00;

    public static final byte SmallCaps = 0x01;

    public static final byte AllSmallCaps = 0x02;

    public static final byte PetiteCaps = 0x03;

    public static final byte AllPetiteCaps = 0x04;

    public static final byte UniCase = 0x05;

    public static final byte TitlingCaps = 0x06;

    static
    {
        // The registration lists the same seven names and values in the same order under the Byte
        // type. Both lists must change together when a value is added or renumbered.
        register(new EnumBase.EnumRegistration(FontVariantCaps.class, Byte.class)
        {
            {
                add("Normal", (long) 0x00);
                add("SmallCaps", (long) 0x01);
                add("AllSmallCaps", (long) 0x02);
                add("PetiteCaps", (long) 0x03);
                add("AllPetiteCaps", (long) 0x04);
                add("UniCase", (long) 0x05);
                add("TitlingCaps", (long) 0x06);
            }
        });
    }

    /**
     * Private, so the class cannot be instantiated from outside and is used only for its
     * constants.
     */
    private FontVariantCaps()
    {
    }
}
