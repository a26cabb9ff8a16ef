/*
 * Declares the pointer-events values as byte constants and registers each name with its value, so
 * the enum base can map between names and values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.PointerEvents")
@ApiType
final class PointerEvents extends EnumBase
{
    static { register(new EnumRegistration(PointerEvents.class, Byte.class) {{ add("None", (long)0); add("Auto", (long)1); add("Stroke", (long)2); add("Fill", (long)3); add("Painted", (long)4); add("Visible", (long)5); add("VisibleStroke", (long)6); add("VisibleFill", (long)7); add("VisiblePainted", (long)8); add("All", (long)9); }}); }
    /**
     * Private so that the type serves only as a holder of constants.
     */
    private PointerEvents() { }

    /**
     * The constants match the registered values 0 to 9 in order; a new value must be added both
     * here and in the static registration.
     */
    public static final byte none = 0;
    public static final byte auto = 1;
    public static final byte stroke = 2;
    public static final byte fill = 3;
    public static final byte painted = 4;
    public static final byte visible = 5;
    public static final byte visibleStroke = 6;
    public static final byte visibleFill = 7;
    public static final byte visiblePainted = 8;
    public static final byte all = 9;
}
