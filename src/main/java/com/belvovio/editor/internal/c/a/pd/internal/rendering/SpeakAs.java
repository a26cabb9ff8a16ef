/*
 * Defines four byte constants, 0 to 3, for how content is spoken: bullets, numbers, words and
 * spell out. A static block registers each one with EnumBase under a display name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.SpeakAs")
@ApiType
@ApiClass
final class SpeakAs extends EnumBase {
    public static final byte bullets = 0;
    public static final byte numbers = 1;
    public static final byte words = 2;
    public static final byte spellOut = 3;

    static {
        // Each number passed to addConstant equals the byte field of the same name.
        EnumBase.register(new EnumBase.EnumRegistration(SpeakAs.class, Byte.class) {
            {
                addConstant("Bullets", 0L);
                addConstant("Numbers", 1L);
                addConstant("Words", 2L);
                addConstant("SpellOut", 3L);
            }
        });
    }

    /**
     * Private, so the class cannot be instantiated.
     */
    private SpeakAs() {
    }
}
