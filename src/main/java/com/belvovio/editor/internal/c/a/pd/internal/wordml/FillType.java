/*
 * Holds the six fill type codes, 0 through 5, as int constants and registers each one with
 * EnumBase under a string name when the class is first initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines fill type values.
 */
@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.FillTypeValues")
public final class FillType extends EnumBase
{

    static
    {
        // Registration runs once, during class initialization; names pair one to one with the
        // constants, so 2 is registered as GradientRadial and 5 as Frame.
        register(new EnumBase.EnumRegistration(FillType.class, Integer.class)
        {
            {
                addValue("Solid", SOLID);
                addValue("Gradient", GRADIENT);
                addValue("GradientRadial", GRADIENT_RADIAL);
                addValue("Tile", TILE);
                addValue("Pattern", PATTERN);
                addValue("Frame", FRAME);
            }
        });
    }

    public static final int SOLID = 0;

    public static final int GRADIENT = 1;

    public static final int GRADIENT_RADIAL = 2;

    public static final int TILE = 3;

    public static final int PATTERN = 4;

    public static final int FRAME = 5;

    /**
     * Private, so no instance exists and only the static codes are used.
     */
    private FillType()
    {
    }
}
