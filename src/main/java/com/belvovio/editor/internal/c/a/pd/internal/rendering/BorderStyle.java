/*
 * Holds ten border style byte constants, 0 to 9, and registers their names and values with
 * EnumBase when the class loads. Unlike the two enums beside it, this class is public, so code
 * outside the package can use the constants, while the private constructor still prevents
 * instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(reference = "T:Aspose.Web.Sandbox.Rendering.BorderStyle")
@ApiType
public final class BorderStyle extends EnumBase {
    private BorderStyle() {
    }

    public static final byte none = (byte) 0;

    public static final byte hidden = (byte) 1;

    public static final byte inset = (byte) 2;

    public static final byte groove = (byte) 3;

    public static final byte outset = (byte) 4;

    public static final byte ridge = (byte) 5;

    public static final byte dotted = (byte) 6;

    public static final byte dashed = (byte) 7;

    public static final byte solid = (byte) 8;

    /**
     * The field is called doubleLine because double is a Java keyword, but it is registered below
     * under the name Double with the same value, 9.
     */
    public static final byte doubleLine = (byte) 9;

    static {
        // Values follow the constants one to one, so adding a style needs both a new constant and
        // a matching define with an unused value.
        register(new EnumRegistration(BorderStyle.class, Byte.class) {
            {
                define("None", 0L);
                define("Hidden", 1L);
                define("Inset", 2L);
                define("Groove", 3L);
                define("Outset", 4L);
                define("Ridge", 5L);
                define("Dotted", 6L);
                define("Dashed", 7L);
                define("Solid", 8L);
                define("Double", 9L);
            }
        });
    }
}
