/*
 * Holds four byte constants numbered 0 to 3 that act as an enumeration, and registers every name
 * with its value in EnumBase for lookup in either direction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.FillSizeType")
@ApiType
public final class FillSizeType extends EnumBase
{
    public static final byte Contain = 0x00;

    public static final byte Cover = 0x01;

    public static final byte Size = 0x02;

    public static final byte None = 0x03;

    static
    {
        // Each add pairs a name with the value of the constant of the same name; the two lists
        // have to be kept in step.
        register(new EnumBase.EnumRegistration(FillSizeType.class, Byte.class)
        {
            {
                add("Contain", (long) 0x00);
                add("Cover", (long) 0x01);
                add("Size", (long) 0x02);
                add("None", (long) 0x03);
            }
        });
    }

    /**
     * The private constructor leaves the class usable only through its static constants.
     */
    private FillSizeType()
    {
    }
}
