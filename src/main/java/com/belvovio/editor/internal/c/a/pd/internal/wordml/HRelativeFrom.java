/*
 * Lists nine int codes, 0 through 8, and registers each with EnumBase under a string name when the
 * class is initialized; unlike FillType it carries ApiClass but no ApiType annotation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.HRelativeFromEnum")
public final class HRelativeFrom extends EnumBase
{
    /**
     * Zero is also the default of any int field, so an int that was never assigned reads as
     * UNDEFINED.
     */
    public static final int UNDEFINED = 0;

    public static final int CHARACTER = 1;

    public static final int COLUMN = 2;

    public static final int INSIDE_MARGIN = 3;

    public static final int LEFT_MARGIN = 4;

    public static final int MARGIN = 5;

    public static final int OUTSIDE_MARGIN = 6;

    public static final int PAGE = 7;

    public static final int RIGHT_MARGIN = 8;

    static
    {
        // Here the constants come before this block, but the order would not matter either way
        // because compile-time constants are inlined rather than read at run time.
        register(new EnumRegistration(HRelativeFrom.class, Integer.class)
        {
            {
                addValue("Undefined", UNDEFINED);
                addValue("Character", CHARACTER);
                addValue("Column", COLUMN);
                addValue("InsideMargin", INSIDE_MARGIN);
                addValue("LeftMargin", LEFT_MARGIN);
                addValue("Margin", MARGIN);
                addValue("OutsideMargin", OUTSIDE_MARGIN);
                addValue("Page", PAGE);
                addValue("RightMargin", RIGHT_MARGIN);
            }
        });
    }

    private HRelativeFrom()
    {
    }
}
