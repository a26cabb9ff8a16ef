package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.ConnectValues;

/**
 * ConnectValues enum helper.
 *
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.ConnectValuesEnumHelper")
public class ConnectValuesEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Order matches the numbers used by both switches: 0 none, 1 rect, 2 segments, 3 custom. A new
     * name must also be given a case in each method.
     */
    private static final StringSwitchMap tokens = new StringSwitchMap(
            "none",
            "rect",
            "segments",
            "custom"
    );

    /**
     * Creates ConnectValues enum helper.
     */
    protected ConnectValuesEnumHelper() {
        // The helper is tied to ConnectValues.class through the base constructor.
        super(ConnectValues.class);
    }
    
    /**
     * Gets enum item name.
     *
     * @param value enum value of type ConnectValues.
     * @return String value of enum item.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.ConnectValuesEnumHelper.GetName(ConnectValues)")
    public String getName(Integer value) {
        // A null value fails on unboxing with NullPointerException; any number outside 0 to 3
        // throws InvalidOperationException2.
        switch (value) {
            case 0:
                return "none";
            case 1:
                return "rect";
            case 2:
                return "segments";
            case 3:
                return "custom";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Tries to get enum value by name.
     *
     * @param token  String value of enum item.
     * @param result Out parameter: enum value of type ConnectValues.
     * @return Returns true if parsing was successful.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.ConnectValuesEnumHelper.TryGetValue(string,ConnectValues)")
    public boolean tryGetValue(String token, Integer[] result) {

        // result acts as an out parameter and needs length one or more; only result[0] is written,
        // and only when a case matches.
        switch (tokens.getValue(token)) {
            case  0:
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
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
