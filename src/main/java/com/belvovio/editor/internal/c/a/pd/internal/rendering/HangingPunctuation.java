/*
 * Defines byte constants marked with @Flags and registers each one with EnumBase under its name,
 * so single values can be mapped to names and back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.HangingPunctuation")
@ApiType
final class HangingPunctuation extends EnumBase
{
    /**
     * None is 0 and every other value is a distinct power of two, so values can be combined with
     * bitwise OR. For example, First | ForceEnd gives 0x09, a value that has no registered name of
     * its own.
     */
    public static final byte None = 0x00;

    public static final byte First = 0x01;

    public static final byte Last = 0x02;

    public static final byte AllowEnd = 0x04;

    public static final byte ForceEnd = 0x08;

    static
    {
        // Only the five single values are registered; combinations such as 0x03 get no entry.
        register(new EnumBase.EnumRegistration(HangingPunctuation.class, Byte.class)
        {
            {
                add("None", (long) 0x00);
                add("First", (long) 0x01);
                add("Last", (long) 0x02);
                add("AllowEnd", (long) 0x04);
                add("ForceEnd", (long) 0x08);
            }
        });
    }

    /**
     * Private, so the class is used only through its constants.
     */
    private HangingPunctuation()
    {
    }
}
