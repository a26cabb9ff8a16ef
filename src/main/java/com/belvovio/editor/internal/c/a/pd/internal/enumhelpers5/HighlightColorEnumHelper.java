/*
 * Converts highlight colour codes 0 to 17 to their names and parses the names back; the names run
 * from "black" through "lightGray", then "none" and "null value". getName switches on the code,
 * while tryGetValue resolves the text through the static names map and copies the case number
 * straight into res[0]. The map's order is therefore the code table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Highlight;

/**
 * 
 * Convert HighlightColor to string.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WhighlightColorValuesEnumHelper")
public class HighlightColorEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Passes the Highlight.HighlightColor class to the base helper; it is protected, so only
     * subclasses or this package create it.
     */
    protected HighlightColorEnumHelper() {
        super(Highlight.HighlightColor.class);
    }

    /**
     * Eighteen names sit at positions 0 to 17. Inserting one in the middle would shift every later
     * code in tryGetValue while getName kept the old numbers, which would break round trips.
     */
    private final static StringSwitchMap names =
            new StringSwitchMap("black", "blue", "cyan", "green", "magenta", "red", "yellow", "white", "darkBlue",
            "darkCyan", "darkGreen", "darkMagenta", "darkRed", "darkYellow", "darkGray", "lightGray", "none",
            "null value");

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WhighlightColorValuesEnumHelper.GetName(Whighligh.WhighlightColorValues)")
    public String getName(Integer value) {
        // Codes 0 to 7 are unprefixed colour names, and 8 to 15 carry a dark or light prefix; for
        // example, 12 returns "darkRed". A null value fails on unboxing.
        switch (value) {
            case 0:
                return "black";
            case 1:
                return "blue";
            case 2:
                return "cyan";
            case 3:
                return "green";
            case 4:
                return "magenta";
            case 5:
                return "red";
            case 6:
                return "yellow";
            case 7:
                return "white";
            case 8:
                return "darkBlue";
            case 9:
                return "darkCyan";
            case 10:
                return "darkGreen";
            case 11:
                return "darkMagenta";
            case 12:
                return "darkRed";
            case 13:
                return "darkYellow";
            case 14:
                return "darkGray";
            case 15:
                return "lightGray";
            case 16:
                return "none";
            case 17:
                return "null value";
        }

        // Negative codes, or any code above 17, end here.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WhighlightColorValuesEnumHelper.TryGetValue(string,Whighligh.WhighlightColorValues)")
    public boolean tryGetValue(String value, Integer[] res) {
        Integer r;
        // Each case copies its number unchanged, so "magenta" gives 4 and "none" gives 16.
        switch (names.getValue(value)) {
            case 0:
                r = 0;
                break;
            case 1:
                r = 1;
                break;
            case 2:
                r = 2;
                break;
            case 3:
                r = 3;
                break;
            case 4:
                r = 4;
                break;
            case 5:
                r = 5;
                break;
            case 6:
                r = 6;
                break;
            case 7:
                r = 7;
                break;
            case 8:
                r = 8;
                break;
            case 9:
                r = 9;
                break;
            case 10:
                r = 10;
                break;
            case 11:
                r = 11;
                break;
            case 12:
                r = 12;
                break;
            case 13:
                r = 13;
                break;
            case 14:
                r = 14;
                break;
            case 15:
                r = 15;
                break;
            case 16:
                r = 16;
                break;
            case 17:
                r = 17;
                break;
            default:
                // Text the map does not resolve to 0 to 17 throws, so the method has no false
                // path.
                throw new InvalidOperationException2("token");
        }

        // res needs at least one slot and is left untouched when the lookup throws.
        res[0] = r;
        return true;
    }
}
