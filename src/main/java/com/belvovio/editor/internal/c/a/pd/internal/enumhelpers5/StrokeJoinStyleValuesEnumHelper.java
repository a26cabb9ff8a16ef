package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.JoinStyle;

/**
 * StrokeJoinStyleValues enum helper.
 *
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.StrokeJoinStyleValuesEnumHelper")
public class StrokeJoinStyleValuesEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Listed by number: 0 round, 1 bevel, 2 miter. This differs from the end-cap helper, where
     * round is 2, so a number from one helper has no meaning in the other.
     */
    private static final StringSwitchMap tokens = new StringSwitchMap(
            "round",
            "bevel",
            "miter"
    );

    /**
     * Creates StrokeJoinStyleValues enum helper.
     */
    protected StrokeJoinStyleValuesEnumHelper() {
        super(JoinStyle.class);
    }

    /**
     * Gets enum item name.
     *
     * @param value enum value of type StrokeJoinStyleValues.
     * @return String value of enum item.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.StrokeJoinStyleValuesEnumHelper.GetName(StrokeJoinStyleValues)")
    public String getName(Integer value) {
        // Unboxing a null value throws NullPointerException; numbers outside 0 to 2 throw
        // InvalidOperationException2.
        switch (value) {
            case 0:
                return "round";
            case 1:
                return "bevel";
            case 2:
                return "miter";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Tries to get enum value by name.
     *
     * @param token  String value of enum item.
     * @param result Out parameter: enum value of type StrokeJoinStyleValues.
     * @return Returns true if parsing was successful.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.StrokeJoinStyleValuesEnumHelper.TryGetValue(string,StrokeJoinStyleValues)")
    public boolean tryGetValue(String token, Integer[] result) {

        // The caller supplies result with at least one element; the matched number lands in
        // result[0].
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
