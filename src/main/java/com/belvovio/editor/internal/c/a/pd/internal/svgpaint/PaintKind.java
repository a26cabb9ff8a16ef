/*
 * Integer constants naming the kinds of paint a Brush2 reports from getKind, with PatternBrush
 * returning PATTERN. The static block registers each constant's display name and number with
 * EnumBase, and those registered numbers must stay equal to the int fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgpaint;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;

@EnumType
public final class PaintKind extends EnumBase
{
    public static final int HATCH = 0;
    public static final int MESH_GRADIENT = 1;
    public static final int PATTERN = 2;
    public static final int RADIAL_GRADIENT = 3;
    public static final int SOLID_COLOR = 4;
    public static final int LINEAR_GRADIENT = 5;

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private PaintKind()
    {
    }

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(PaintKind.class, java.lang.Integer.class)
        {
                {
                    addConstant("Hatch", 0L);
                    addConstant("MeshGradient", 1L);
                    addConstant("Pattern", 2L);
                    addConstant("RadialGradient", 3L);
                    addConstant("Solidcolor", 4L);
                    addConstant("LinearGradient", 5L);
                }
            }
        );
    }
}
