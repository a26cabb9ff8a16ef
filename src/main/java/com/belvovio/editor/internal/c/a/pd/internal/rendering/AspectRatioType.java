/*
 * Defines four byte constants, 0 to 3, and registers them by name with EnumBase when the class
 * loads, and because the constructor is private the class is never instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(reference = "T:Aspose.Web.Sandbox.Rendering.AspectRatioType")
@ApiType
final class AspectRatioType extends EnumBase {
    private AspectRatioType() {
    }

    public static final byte auto = (byte) 0;

    public static final byte fromIntrinsic = (byte) 1;

    public static final byte fromDimensions = (byte) 2;

    public static final byte specified = (byte) 3;

    static {
        // The values given to define must equal the constants declared above, so anything that
        // resolves these names through the registered definition sees the same numbers as direct
        // users of the fields.
        register(new EnumRegistration(AspectRatioType.class, Byte.class) {
            {
                define("Auto", 0L);
                define("FromIntrinsic", 1L);
                define("FromDimensions", 2L);
                define("Specified", 3L);
            }
        });
    }
}
