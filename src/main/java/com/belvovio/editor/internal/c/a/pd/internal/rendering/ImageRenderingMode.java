/*
 * Byte constants for five image rendering modes, registered by name with EnumBase so that names
 * and numbers can be converted. The static block pairs each name with the same number as its
 * constant, 0 through 4. The private constructor leaves the class with static members only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.ImageRendering")
@ApiType
public final class ImageRenderingMode extends EnumBase {
    public static final byte AUTO = 0;

    public static final byte OPTIMIZE_SPEED = 1;

    public static final byte OPTIMIZE_QUALITY = 2;

    public static final byte CRISP_EDGES = 3;

    public static final byte PIXELATED = 4;

    private ImageRenderingMode() {
    }

    static {
        // Registered against Byte to match the constants' type. Each number passed here must stay
        // equal to its constant so that name and value agree.
        EnumBase.register(new EnumBase.EnumRegistration(ImageRenderingMode.class, Byte.class) {
            {
                addValue("Auto", 0L);
                addValue("OptimizeSpeed", 1L);
                addValue("OptimizeQuality", 2L);
                addValue("CrispEdges", 3L);
                addValue("Pixelated", 4L);
            }
        });
    }
}
