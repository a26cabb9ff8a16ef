/*
 * Defines the hint codes 0 to 3 as int constants, with a descriptor that registers a name for each
 * code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WhintType")
public final class HintType extends EnumBase {

    public static final int defaultHint = 0;
    public static final int fareast = 1;
    public static final int cs = 2;
    public static final int nullValue = 3;

    private HintType() {
    }

    static {
        // Names are registered under the same numbers as the constants above, with defaultHint
        // registered as Default; adding or renumbering a code means changing both places together.
        register(new EnumDescriptor(HintType.class, Integer.class) {
            {
                addConstant("Default", 0L);
                addConstant("Fareast", 1L);
                addConstant("Cs", 2L);
                addConstant("NullValue", 3L);
            }
        });
    }
}
