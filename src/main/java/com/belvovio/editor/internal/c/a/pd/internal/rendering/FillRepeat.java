/*
 * Defines four byte constants, 0 to 3, used as an enumeration, and registers each name with the
 * same value in EnumBase so values and names can be mapped to each other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.FillRepeat")
@ApiType
public final class FillRepeat extends EnumBase
{
    public static final byte Repeat = 0x00;

    public static final byte NoRepeat = 0x01;

    public static final byte Round = 0x02;

    public static final byte Space = 0x03;

    static
    {
        // The registered names and values must match the constants above, so a new constant needs
        // a matching add here.
        register(new EnumBase.EnumRegistration(FillRepeat.class, Byte.class)
        {
            {
                add("Repeat", (long) 0x00);
                add("NoRepeat", (long) 0x01);
                add("Round", (long) 0x02);
                add("Space", (long) 0x03);
            }
        });
    }

    /**
     * Private, so the class only holds constants and cannot be instantiated from outside.
     */
    private FillRepeat()
    {
    }
}
