/*
 * Defines four fill-mode byte constants, 0 to 3, and registers them by name with EnumBase when the
 * class loads; the private constructor allows use only through these static members.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(reference = "T:Aspose.Web.Sandbox.Rendering.AnimationFillMode")
@ApiType
final class AnimationFillMode extends EnumBase {
    private AnimationFillMode() {
    }

    public static final byte none = (byte) 0;

    public static final byte forwards = (byte) 1;

    public static final byte backwards = (byte) 2;

    public static final byte both = (byte) 3;

    static {
        // Each define pairs a name with the value of the matching constant above, so a renumbered
        // constant must be changed in both places.
        register(new EnumRegistration(AnimationFillMode.class, Byte.class) {
            {
                define("None", 0L);
                define("Forwards", 1L);
                define("Backwards", 2L);
                define("Both", 3L);
            }
        });
    }
}
