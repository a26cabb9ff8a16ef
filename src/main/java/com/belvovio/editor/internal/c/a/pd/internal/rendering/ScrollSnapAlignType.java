/*
 * Defines byte constants for the scroll-snap alignment kinds None, Start, Center and End. The
 * static block registers each name with its value through EnumBase. The private constructor means
 * the class is only a holder for these constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;

@EnumType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.ScrollSnapAxisAlignType")
@ApiMember
final class ScrollSnapAlignType  extends EnumBase {


    public static final byte NONE = 0;
    public static final byte START = 1;
    public static final byte CENTER = 2;
    public static final byte END = 3;

    private ScrollSnapAlignType() {
    }

    static {
        // The registration maps each name string to its byte, using Byte as the underlying type.
        register(new EnumBase.EnumRegistration(ScrollSnapAlignType.class, Byte.class) {{
            addValue("None", NONE);
            addValue("Start", START);
            addValue("Center", CENTER);
            addValue("End", END);
        }});
    }
}
