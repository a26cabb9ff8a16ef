/*
 * Converts pen alignment values to and from names for the EnumHelper base class, using the same
 * scheme as the other helpers. getNameInternal turns a numeric value into a mixed-case name, and
 * parseInternal turns a name into a constant, ignoring case, through an upper-case lookup table.
 * Five entries are known, and anything else throws InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.drawing.PenAlignment;

@ApiType
@DocReference("T:Aspose.Html.APS.EnumHelpers.Impl.DrPenAlignmentEnumHelper")
public class DrPenAlignmentEnumHelper extends EnumHelper<PenAlignment> {

    /**
     * The names.
     */
    private static final StringSwitchMap names = new StringSwitchMap("CENTER", "INSET", "OUTSET", "LEFT", "RIGHT");

    /**
     * Initializes a new instance of the {@link DrPenAlignmentEnumHelper} class.
     */
    public DrPenAlignmentEnumHelper() {
        // Binds this helper to PenAlignment through the base constructor.
        super(PenAlignment.class);
    }

    /**
     * Gets the name internal.
     *
     * @param value The value.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference("M:Aspose.Html.APS.EnumHelpers.Impl.DrPenAlignmentEnumHelper.GetNameInternal(Enum)")
    protected String getNameInternal(EnumBase value) {
        // Values 0 to 4 map to names in table order, so 3 returns "Left"; 5 and above, or any
        // negative value, throw.
        switch ((int) value.get_Value()) {
            case 0:
                return "Center";
            case 1:
                return "Inset";
            case 2:
                return "Outset";
            case 3:
                return "Left";
            case 4:
                return "Right";
            default:
                throw new InvalidOperationException2();
        }
    }

    /**
     * The parse internal.
     *
     * @param s The s.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference("M:Aspose.Html.APS.EnumHelpers.Impl.DrPenAlignmentEnumHelper.ParseInternal(string)")
    protected EnumBase parseInternal(String s) {
        // Input is upper-cased before the lookup, so "outset" and "Outset" both find index 2 and
        // give OUTSET. The table order must stay aligned with these case labels, and any index
        // outside 0 to 4 throws.
        switch (names.indexOf(Strings.toUpperCase(s))) {
            case 0:
                return PenAlignment.CENTER;
            case 1:
                return PenAlignment.INSET;
            case 2:
                return PenAlignment.OUTSET;
            case 3:
                return PenAlignment.LEFT;
            case 4:
                return PenAlignment.RIGHT;
            default:
                throw new InvalidOperationException2();
        }
    }
}
