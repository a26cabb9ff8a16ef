/*
 * Defines six byte constants, 0 to 5, for aligning content (flex start, flex end, center, space
 * between, space around, stretch). A static block registers each constant with EnumBase under a
 * display name, keyed by this class with Byte as the underlying type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.AlignContent")
@ApiType
@ApiClass
final class AlignContent extends EnumBase {
    public static final byte flexStart = 0;

    public static final byte flexEnd = 1;

    public static final byte center = 2;

    public static final byte spaceBetween = 3;

    public static final byte spaceAround = 4;

    public static final byte stretch = 5;

    static {
        // Each registered number matches the byte field of the same name, so adding a constant
        // needs both a field and a matching addConstant call.
        EnumBase.register(new EnumBase.EnumRegistration(AlignContent.class, Byte.class) {
            {
                addConstant("FlexStart", 0L);
                addConstant("FlexEnd", 1L);
                addConstant("Center", 2L);
                addConstant("SpaceBetween", 3L);
                addConstant("SpaceAround", 4L);
                addConstant("Stretch", 5L);
            }
        });
    }

    /**
     * Private, so the class cannot be instantiated.
     */
    private AlignContent() {
    }
}
