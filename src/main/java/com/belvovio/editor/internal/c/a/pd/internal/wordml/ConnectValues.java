/*
 * Defines four connection kinds as int constants 0 to 3 and registers their names with EnumBase,
 * so values and names can be mapped to each other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enumeration of connection value kinds.
 */
@ApiClass
@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.ConnectValues")
public final class ConnectValues extends EnumBase {
    public static final int NONE = 0;
    public static final int RECTANGLE = 1;
    public static final int SEGMENTS = 2;
    public static final int CUSTOM = 3;

    static {
        // Each registered number must match the int constant of the same name, so adding a kind
        // means changing both places.
        EnumBase.register(new EnumBase.EnumRegistration(ConnectValues.class, Integer.class) {{
            addValue("None", 0L);
            addValue("Rectangle", 1L);
            addValue("Segments", 2L);
            addValue("Custom", 3L);
        }});
    }

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private ConnectValues() {
    }
}
