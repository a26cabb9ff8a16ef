/*
 * Lists the kinds of paint server as int constants from 0 to 5 and registers each under a name in
 * a flagged enum.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paintservers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
@ApiClass
@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.PaintServerType")
public final class PaintServerType extends Enum {
    public static final int HATCH = 0;
    public static final int MESH_GRADIENT = 1;
    public static final int PATTERN = 2;
    public static final int RADIAL_GRADIENT = 3;
    public static final int SOLID_COLOR = 4;
    public static final int LINEAR_GRADIENT = 5;

    private PaintServerType() {}

    static {
        // Each addConstant pairs a name with the same number as the matching field above, so the
        // two lists must be kept in step.
        register(new Enum.FlaggedEnum(PaintServerType.class, Integer.class) {
            {
                addConstant("Hatch", 0L);
                addConstant("MeshGradient", 1L);
                addConstant("Pattern", 2L);
                addConstant("RadialGradient", 3L);
                addConstant("Solidcolor", 4L);
                addConstant("LinearGradient", 5L);
            }
        });
    }
}
