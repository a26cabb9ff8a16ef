package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Stroke line style
 */
@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.StrokeLineStyleValues")
public final class StrokeLineStyle extends EnumBase {

    /**
     * Never instantiated; the style values are the int constants below.
     */
    private StrokeLineStyle() {
    }

    /**
     * Single (normal) line
     */
    public static final int SINGLE = 0;
    /**
     * Thin line, followed by thin line (double)
     */
    public static final int THIN_THIN = 1;
    /**
     * Thin line, followed by thick line (double)
     */
    public static final int THIN_THICK = 2;
    /**
     * Thick line, followed by thin line (double)
     */
    public static final int THICK_THIN = 3;
    /**
     * Thick line between two thin lines
     */
    public static final int THICK_BETWEEN_THIN = 4;

    static {
        // Each name is registered with the same number as its int constant, for example
        // "ThickThin" with 3. A new constant needs a matching addValue here, or the name and value
        // lookups will miss it.
        EnumBase.register(new EnumBase.EnumRegistration(StrokeLineStyle.class, Integer.class) {{
            addValue("Single", 0L);
            addValue("ThinThin", 1L);
            addValue("ThinThick", 2L);
            addValue("ThickThin", 3L);
            addValue("ThickBetweenThin", 4L);
        }});
    }

}
