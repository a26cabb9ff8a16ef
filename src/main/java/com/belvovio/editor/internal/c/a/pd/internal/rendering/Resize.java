/*
 * Lists the four resize modes as byte constants from 0 to 3, in a class that cannot be
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Resize")
final class Resize extends EnumBase {

    public static final byte NONE = 0;
    public static final byte BOTH = 1;
    public static final byte HORIZONTAL = 2;
    public static final byte VERTICAL = 3;

    static {
        // Registers each constant with EnumBase under its display name, as a byte-backed enum,
        // once when the class is first initialised.
        EnumBase.register(new EnumBase.EnumRegistration(Resize.class, Byte.class) {
            {
                addValue("None", NONE);
                addValue("Both", BOTH);
                addValue("Horizontal", HORIZONTAL);
                addValue("Vertical", VERTICAL);
            }
        });
    }

    // Private constructor to prevent instantiation
    private Resize() {
    }

}
