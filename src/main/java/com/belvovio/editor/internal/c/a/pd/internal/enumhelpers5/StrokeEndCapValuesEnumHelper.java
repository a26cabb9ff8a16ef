package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.EndCap;

/**
 * StrokeEndCapValues enum helper.
 *
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.StrokeEndCapValuesEnumHelper")
public class StrokeEndCapValuesEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Names are listed in the order of the numbers getName uses: 0 flat, 1 square, 2 round.
     * Reordering or inserting a name here must be matched in both switches below.
     */
    private static final StringSwitchMap tokens = new StringSwitchMap(
            "flat",
            "square",
            "round"
    );

    /**
     * Creates StrokeEndCapValues enum helper.
     */
    protected StrokeEndCapValuesEnumHelper() {
        super(EndCap.class);
    }

    /**
     * Gets enum item name.
     *
     * @param value enum value of type StrokeEndCapValues.
     * @return String value of enum item.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.StrokeEndCapValuesEnumHelper.GetName(StrokeEndCapValues)")
    public String getName(Integer value) {
        // Switching on the boxed value unboxes it, so a null argument throws NullPointerException
        // before any case is tried; numbers outside 0 to 2 throw InvalidOperationException2.
        switch (value) {
            case 0:
                return "flat";
            case 1:
                return "square";
            case 2:
                return "round";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Tries to get enum value by name.
     *
     * @param token  String value of enum item.
     * @param result Out parameter: enum value of type StrokeEndCapValues.
     * @return Returns true if parsing was successful.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.StrokeEndCapValuesEnumHelper.TryGetValue(string,StrokeEndCapValues)")
    public boolean tryGetValue(String token, Integer[] result) {

        // result needs at least one element; the matched number is written to result[0] only.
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
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
