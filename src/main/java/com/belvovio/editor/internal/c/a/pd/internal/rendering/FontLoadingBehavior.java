/*
 * Package-private enumeration of five byte constants, 0 to 4, whose names and values are
 * registered with EnumBase so they can be converted to and from each other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.FontLoadingBehavior")
@ApiType
final class FontLoadingBehavior extends EnumBase
{
    public static final byte Auto = 0x00;

    public static final byte Block = 0x01;

    public static final byte Swap = 0x02;

    public static final byte Fallback = 0x03;

    public static final byte Optional = 0x04;

    static
    {
        // The five add calls repeat the constants' names and values under the Byte type. A
        // constant added above without a matching entry here would not be registered.
        register(new EnumBase.EnumRegistration(FontLoadingBehavior.class, Byte.class)
        {
            {
                add("Auto", (long) 0x00);
                add("Block", (long) 0x01);
                add("Swap", (long) 0x02);
                add("Fallback", (long) 0x03);
                add("Optional", (long) 0x04);
            }
        });
    }

    /**
     * The private constructor keeps the class a holder of static constants only.
     */
    private FontLoadingBehavior()
    {
    }
}
