package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Word document height rule constants.
 */
@ApiClass
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.WheightRuleType")
public final class HeightRuleType extends EnumBase {
    /**
     * The height should be Automatic.
     */
    public static final int AUTO = 0;

    /**
     * The height is explicit and fixed.
     */
    public static final int EXACT = 1;

    /**
     * The height should have an explicit at-least value.
     */
    public static final int AT_LEAST = 2;

    /**
     * Absence of value.
     */
    public static final int NULL_VALUE = 3;

    static {
        // Registers the text name for each constant. The names are spelled as given, including the
        // underscore in "At_least". NULL_VALUE stands for an unset rule, not a height rule.
        register(new EnumBase.EnumRegistration(HeightRuleType.class, Integer.class) {
            {
                add("Auto", AUTO);
                add("Exact", EXACT);
                add("At_least", AT_LEAST);
                add("NullValue", NULL_VALUE);
            }
        });
    }

    /**
     * Private so the class only serves as a holder of int constants.
     */
    private HeightRuleType() {
    }
}
