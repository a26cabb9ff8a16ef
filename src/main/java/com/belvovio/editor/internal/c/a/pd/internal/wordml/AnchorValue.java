/*
 * Defines the allowed anchor values as integer constants and registers a name for each one. The
 * EnumBase registration lets other code convert between a number and its name. There are four
 * values, 0 through 3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WAnchorValue")
public final class AnchorValue extends EnumBase {

    public static final int MARGIN = 1;

    /**
     * NULL_VALUE is an ordinary constant, 3, with its own registered name "NullValue"; it is not
     * Java null.
     */
    public static final int NULL_VALUE = 3;

    public static final int PAGE = 2;

    public static final int TEXT = 0;

    private AnchorValue() {
    }

    static {
        // The names registered here must stay paired with the constants above; for example, 1 must
        // remain "Margin".
        register(new EnumBase.EnumRegistration(AnchorValue.class, Integer.class) {
            {
                addConstant("Text", 0L);
                addConstant("Margin", 1L);
                addConstant("Page", 2L);
                addConstant("NullValue", 3L);
            }
        });
    }
}
