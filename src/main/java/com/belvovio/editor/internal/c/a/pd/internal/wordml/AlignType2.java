/*
 * Defines alignment values as int constants 0 to 6 and registers a name for each with EnumBase, so
 * code converting these ints to names can find them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WyAlignType")
public final class AlignType2 extends EnumBase {
    public static final int INLINE = 0;
    public static final int TOP = 1;
    public static final int CENTER = 2;
    public static final int BOTTOM = 3;
    public static final int INSIDE = 4;
    public static final int OUTSIDE = 5;
    public static final int NULL_VALUE = 6;

    /**
     * Private so no instance is made; callers pass the int constants instead.
     */
    private AlignType2() {
    }

    // Static constructor for class: AlignType2
    static {
        // Runs when the class is initialized; because the constants are compile-time ints, reading
        // one such as AlignType2.TOP does not by itself trigger this.
        EnumBase.register(new EnumBase.EnumRegistration(AlignType2.class, Integer.class) {
            {
                addValue("Inline", AlignType2.INLINE);
                addValue("Top", AlignType2.TOP);
                addValue("Center", AlignType2.CENTER);
                addValue("Bottom", AlignType2.BOTTOM);
                addValue("Inside", AlignType2.INSIDE);
                addValue("Outside", AlignType2.OUTSIDE);
                addValue("NullValue", AlignType2.NULL_VALUE);
            }
        });
    }
}
