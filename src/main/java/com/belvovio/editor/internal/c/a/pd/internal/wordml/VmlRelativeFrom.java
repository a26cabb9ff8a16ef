/*
 * Defines the reference points a VML position can be measured from as int constants 0 through 8. A
 * static initializer registers each constant with EnumBase under a capitalised name. The class
 * only holds constants, and its private constructor keeps it from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents the position information.
 */
@ApiClass
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.VRelativeFromEnum")
public final class VmlRelativeFrom extends EnumBase {
    public final static int undefined = 0;
    public final static int bottomMargin = 1;
    public final static int insideMargin = 2;
    public final static int line = 3;
    public final static int margin = 4;
    public final static int outsideMargin = 5;
    public final static int page = 6;
    public final static int paragraph = 7;
    public final static int topMargin = 8;


    static {
        // Runs once, when the class is initialized; Integer.class matches the int constants being
        // registered.
        register(new EnumRegistration(VmlRelativeFrom.class, Integer.class) {
            {
                // Each registered name is the constant's name with a leading capital, paired with
                // that constant's int value.
                addValue("Undefined", undefined);
                addValue("BottomMargin", bottomMargin);
                addValue("InsideMargin", insideMargin);
                addValue("Line", line);
                addValue("Margin", margin);
                addValue("OutsideMargin", outsideMargin);
                addValue("Page", page);
                addValue("Paragraph", paragraph);
                addValue("TopMargin", topMargin);
            }
        });
    }

    private VmlRelativeFrom() {
    }
}
