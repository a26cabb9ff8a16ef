/*
 * Converts between the integer codes 0 to 4 of a stroke line style and their five text names, in
 * both directions. getName maps a code to its name with a switch, and tryGetValue asks the shared
 * tokens map for the token's case number and writes that same number into result[0]. Both
 * directions throw InvalidOperationException2 for anything outside the five entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.StrokeLineStyle;

/**
 * StrokeLineStyleValues enum helper.
 *
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.StrokeLineStyleValuesEnumHelper")
public class StrokeLineStyleValuesEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Listed in the same order as the case numbers in getName, so a round trip keeps the code; for
     * example "thickThin" is fourth and pairs with code 3.
     */
    private static final StringSwitchMap tokens = new StringSwitchMap(
            "single",
            "thinThin",
            "thinThick",
            "thickThin",
            "thickBetweenThin"
    );

    /**
     * Creates StrokeLineStyleValues enum helper.
     */
    protected StrokeLineStyleValuesEnumHelper() {
        super(StrokeLineStyle.class);
    }

    /**
     * Gets enum item name.
     *
     * @param value enum value of type StrokeLineStyleValues.
     * @return String value of enum item.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.StrokeLineStyleValuesEnumHelper.GetName(StrokeLineStyleValues)")
    public String getName(Integer value) {
        // A null value fails with a NullPointerException when the switch unboxes it, before the
        // default branch is reached.
        switch (value) {
            case 0:
                return "single";
            case 1:
                return "thinThin";
            case 2:
                return "thinThick";
            case 3:
                return "thickThin";
            case 4:
                return "thickBetweenThin";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Tries to get enum value by name.
     *
     * @param token  String value of enum item.
     * @param result Out parameter: enum value of type StrokeLineStyleValues.
     * @return Returns true if parsing was successful.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.StrokeLineStyleValuesEnumHelper.TryGetValue(string,StrokeLineStyleValues)")
    public boolean tryGetValue(String token, Integer[] result) {

        // The caller must pass an array of at least one element; on a match the code lands in
        // result[0] and true is returned, while an unmatched case number throws instead of
        // returning false.
        switch (tokens.getValue(token)) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            case 3:
                result[0] = 3;
                return true;
            case 4:
                result[0] = 4;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
