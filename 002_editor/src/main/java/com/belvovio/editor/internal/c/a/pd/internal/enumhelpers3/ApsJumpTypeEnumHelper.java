/*
 * Converts jump-type enum values to and from their names for the EnumHelper base class.
 * getNameInternal maps a numeric value from 0 to 7 to a mixed-case name. parseInternal upper-cases
 * its input and looks it up in an upper-case name table, so parsing ignores case. Both methods
 * throw InvalidOperationException2 for anything outside the eight known entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsJumpType;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference("T:Aspose.Html.APS.EnumHelpers.Impl.ApsJumpTypeEnumHelper")
public class ApsJumpTypeEnumHelper extends EnumHelper<ApsJumpType> {

    /**
     * The names.
     */
    private static final StringSwitchMap names = new StringSwitchMap("NOJUMP", "NEXTPAGE", "PREVIOUSPAGE", "FIRSTPAGE", "LASTPAGE", "LASTSLIDEVIEWED", "ENDSHOW", "PAGENUM");

    /**
     * Initializes a new instance of the {@link ApsJumpTypeEnumHelper} class.
     */
    public ApsJumpTypeEnumHelper() {
        // Binds this helper to ApsJumpType through the base constructor, so the base class works
        // with that enum type only.
        super(ApsJumpType.class);
    }

    /**
     * Gets the name internal.
     *
     * @param value The value.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference("M:Aspose.Html.APS.EnumHelpers.Impl.ApsJumpTypeEnumHelper.GetNameInternal(Enum)")
    protected String getNameInternal(EnumBase value) {
        // The value is narrowed to int before switching; for example a value of 5 returns
        // "LastSlideViewed", while 8 or a negative value reaches default and throws.
        switch ((int) value.get_Value()) {
            case 0:
                return "NoJump";
            case 1:
                return "NextPage";
            case 2:
                return "PreviousPage";
            case 3:
                return "FirstPage";
            case 4:
                return "LastPage";
            case 5:
                return "LastSlideViewed";
            case 6:
                return "EndShow";
            case 7:
                return "PageNum";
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
    @DocReference("M:Aspose.Html.APS.EnumHelpers.Impl.ApsJumpTypeEnumHelper.ParseInternal(string)")
    protected EnumBase parseInternal(String s) {
        // Positions in the names table line up with these case labels, so reordering either one
        // breaks parsing. For example "lastPage" becomes "LASTPAGE", sits at index 4 and yields
        // LAST_PAGE; any index outside 0 to 7 falls to default and throws.
        switch (names.indexOf(Strings.toUpperCase(s))) {
            case 0:
                return ApsJumpType.NO_JUMP;
            case 1:
                return ApsJumpType.NEXT_PAGE;
            case 2:
                return ApsJumpType.PREVIOUS_PAGE;
            case 3:
                return ApsJumpType.FIRST_PAGE;
            case 4:
                return ApsJumpType.LAST_PAGE;
            case 5:
                return ApsJumpType.LAST_SLIDE_VIEWED;
            case 6:
                return ApsJumpType.END_SHOW;
            case 7:
                return ApsJumpType.PAGE_NUM;
            default:
                throw new InvalidOperationException2();
        }
    }
}
