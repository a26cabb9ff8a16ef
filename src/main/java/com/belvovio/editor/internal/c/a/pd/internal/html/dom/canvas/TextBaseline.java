/*
 * Maps the six canvas text baseline values to the ints 0 to 5 and registers each under a display
 * name, so the shared enum base can convert between names and numbers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(docId = "T:Aspose.Html.Dom.Canvas.TextBaseline")
public final class TextBaseline extends EnumBase {


    /**
     * Each constant must equal the long passed to add() for the same name in the registration
     * below.
     */
    public static final int TOP = 0;
    public static final int HANGING = 1;
    public static final int MIDDLE = 2;
    public static final int ALPHABETIC = 3;
    public static final int IDEOGRAPHIC = 4;
    public static final int BOTTOM = 5;

    static {
        // Runs once when the class loads, before any name-to-value lookup on this type can
        // succeed.
        register(new EnumRegistration(TextBaseline.class, Integer.class) {{
                add("Top", 0L);
                add("Hanging", 1L);
                add("Middle", 2L);
                add("Alphabetic", 3L);
                add("Ideographic", 4L);
                add("Bottom", 5L);
            }
        });
    }

    private TextBaseline() {
    }
}
