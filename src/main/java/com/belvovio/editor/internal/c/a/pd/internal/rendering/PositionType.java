/*
 * Declares the position kinds as byte constants, and registers each one by name and value with the
 * enum base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.PositionType")
@ApiType
public final class PositionType extends EnumBase
{
    static { register(new EnumRegistration(PositionType.class, Byte.class) {{ add("Static", (long)0); add("Relative", (long)1); add("Absolute", (long)2); add("Sticky", (long)3); add("Fixed", (long)6); }}); }
    private PositionType() { }

    public static final byte staticPosition = 0;
    public static final byte relative = 1;
    public static final byte absolute = 2;
    public static final byte sticky = 3;
    /**
     * Fixed is 6, not 4: values 4 and 5 are unassigned, so code must not treat these values as a
     * contiguous range.
     */
    public static final byte fixed = 6;
}
