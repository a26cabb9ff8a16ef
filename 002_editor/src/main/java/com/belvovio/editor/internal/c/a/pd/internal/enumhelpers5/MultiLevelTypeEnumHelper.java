package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.AbstractNum;

/**
 * MultiLevelType enum helper.
 *
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.MultiLevelTypeEnumHelper")
public class MultiLevelTypeEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Order gives the numbers 0 singleLevel, 1 multilevel, 2 hybridMultilevel. Keep each spelling
     * identical to the string getName returns, capitalisation included, so a name and its number
     * stay paired.
     */
    private static final StringSwitchMap tokens = new StringSwitchMap(
            "singleLevel",
            "multilevel",
            "hybridMultilevel"
    );

    /**
     * Creates MultiLevelType enum helper.
     */
    protected MultiLevelTypeEnumHelper() {
        // The enum is the nested AbstractNum.MultiLevelType.
        super(AbstractNum.MultiLevelType.class);
    }

    /**
     * Gets enum item name.
     *
     * @param value enum value of type MultiLevelType.
     * @return String value of enum item.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.MultiLevelTypeEnumHelper.GetName(WabstractNum.MultiLevelType)")
    public String getName(Integer value) {
        // A null value throws NullPointerException on unboxing; numbers outside 0 to 2 throw
        // InvalidOperationException2.
        switch (value) {
            case 0:
                return "singleLevel";
            case 1:
                return "multilevel";
            case 2:
                return "hybridMultilevel";
            default:
                throw new InvalidOperationException2("value");
        }

    }

    /**
     * Tries to get enum value by name.
     *
     * @param token  String value of enum item.
     * @param result Out parameter: enum value of type MultiLevelType.
     * @return Returns true if parsing was successful.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.MultiLevelTypeEnumHelper.TryGetValue(string,WabstractNum.MultiLevelType)")
    public boolean tryGetValue(String token, Integer[] result) {

        // result must hold at least one element; only result[0] is set, and only when a case
        // matches.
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
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
