/*
 * Names the fill method codes as int constants and registers each code with EnumBase under a
 * string name; the class is never instantiated, so callers use the integers directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines fill method values.
 */
@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.FillMethodValues")
public final class FillMethod extends EnumBase
{

    static
    {
        // This block can use constants declared further down because they are compile-time
        // constants, inlined by the compiler; each of the five codes 0 to 4 is paired with exactly
        // one name, for example 4 with Linearsigma.
        register(new EnumBase.EnumRegistration(FillMethod.class, Integer.class)
        {
            {
                addValue("None", NONE);
                addValue("Linear", LINEAR);
                addValue("Sigma", SIGMA);
                addValue("Any", ANY);
                addValue("Linearsigma", LINEAR_SIGMA);
            }
        });
    }

    public static final int NONE = 0;

    public static final int LINEAR = 1;

    public static final int SIGMA = 2;

    public static final int ANY = 3;

    public static final int LINEAR_SIGMA = 4;

    private FillMethod()
    {
    }
}
