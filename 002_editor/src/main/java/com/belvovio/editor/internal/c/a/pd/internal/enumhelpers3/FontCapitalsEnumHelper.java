/*
 * Converts font capitals values to and from names for the EnumHelper base class. It maps a numeric
 * value to a mixed-case name, and a name to a constant, ignoring case, through an upper-case table
 * with two entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontCapitals;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents the font capitals enum helper.
 */
@ApiType
@DocReference("T:Aspose.Html.APS.EnumHelpers.Impl.FontCapitalsEnumHelper")
public class FontCapitalsEnumHelper extends EnumHelper<FontCapitals> {

    /**
     * The names.
     */
    private static final StringSwitchMap names = new StringSwitchMap("NORMAL", "SMALLCAPS");

    /**
     * Initializes a new instance of the {@link FontCapitalsEnumHelper} class.
     */
    public FontCapitalsEnumHelper() {
        // Binds this helper to FontCapitals through the base constructor.
        super(FontCapitals.class);
    }

    /**
     * Gets the name internal.
     *
     * @param value The value.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference("M:Aspose.Html.APS.EnumHelpers.Impl.FontCapitalsEnumHelper.GetNameInternal(Enum)")
    protected String getNameInternal(EnumBase value) {
        // Numeric values here start at 1, not 0, so the numeric value and the name table index
        // differ by one: value 1 gives "Normal", 2 gives "SmallCaps", and 0 throws.
        switch ((int) value.get_Value()) {
            case 1:
                return "Normal";
            case 2:
                return "SmallCaps";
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
    @DocReference("M:Aspose.Html.APS.EnumHelpers.Impl.FontCapitalsEnumHelper.ParseInternal(string)")
    protected EnumBase parseInternal(String s) {
        // The index comes from the names table, not from the numeric value, so "smallcaps"
        // upper-cases to "SMALLCAPS", sits at index 1 and yields SMALL_CAPS; any index other than
        // 0 or 1 throws.
        switch (names.indexOf(Strings.toUpperCase(s))) {
            case 0:
                return FontCapitals.NORMAL;
            case 1:
                return FontCapitals.SMALL_CAPS;
            default:
                throw new InvalidOperationException2();
        }
    }
}
