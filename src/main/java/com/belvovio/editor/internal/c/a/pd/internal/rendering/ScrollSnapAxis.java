/*
 * Defines byte constants 0 to 4 for the scroll-snap axes XAxis, YAxis, Block, Inline and Both. The
 * static block registers them with EnumBase, and the private constructor keeps the class a holder
 * for constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;

@EnumType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.ScrollSnapAxis")
@ApiMember
final class ScrollSnapAxis extends EnumBase {


    public static final byte X_AXIS = 0;
    public static final byte Y_AXIS = 1;
    public static final byte BLOCK = 2;
    public static final byte INLINE = 3;
    public static final byte BOTH = 4;

    private ScrollSnapAxis() {
    }

    static {
        // Each name string is paired with its byte value under the Byte underlying type, so 4 maps
        // to "Both".
        register(new EnumBase.EnumRegistration(ScrollSnapAxis.class, Byte.class) {{
            addValue("XAxis", X_AXIS);
            addValue("YAxis", Y_AXIS);
            addValue("Block", BLOCK);
            addValue("Inline", INLINE);
            addValue("Both", BOTH);
        }});
    }
}
