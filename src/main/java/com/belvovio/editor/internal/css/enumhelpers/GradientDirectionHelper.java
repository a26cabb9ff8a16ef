/*
 * Converts GradientDirection constants to and from the names TopLeft, TopRight, BottomLeft,
 * BottomRight and Angle. In this helper the getName codes and the positions in names follow the
 * same order. Both methods throw InvalidOperationException2 for input outside these five entries.
 */
package com.belvovio.editor.internal.css.enumhelpers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssenum.GradientDirection;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

@DocReference(value = "T:Aspose.Html.Dom.Css.Common.EnumHelpers.GradientDirectionHelper")
@ApiType
class GradientDirectionHelper extends EnumHelperBase<GradientDirection> {
    /**
     * Written in mixed case, with the same spellings that getName returns, so a name produced by
     * getName is found again here.
     */
    private static final StringSwitchMap names = new StringSwitchMap("TopLeft", "TopRight", "BottomLeft", "BottomRight", "Angle");

    protected GradientDirectionHelper() {
        super(GradientDirection.class);
    }

    /**
     * Codes 0 to 4 map in the same order as names, and any other code throws.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Common.EnumHelpers.GradientDirectionHelper.GetName(GradientDirection)")
    public String getName(GradientDirection value) {
        switch ((int) value.get_Value()) {
            case 0:
                return "TopLeft";
            case 1:
                return "TopRight";
            case 2:
                return "BottomLeft";
            case 3:
                return "BottomRight";
            case 4:
                return "Angle";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Unlike the sibling helpers, this passes the token to names.getValue unchanged, with no
     * Strings.toLower step, so matching depends on how the token is spelled. For example, "Angle"
     * at position 4 stores Angle. An unmatched token throws before refValue is written.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Common.EnumHelpers.GradientDirectionHelper.TryGetValue(string,GradientDirection)")
    public boolean tryGetValue(String token, GradientDirection[] refValue) {
        switch (names.getValue(token)) {
            case 0:
                refValue[0] = GradientDirection.TopLeft;
                return true;
            case 1:
                refValue[0] = GradientDirection.TopRight;
                return true;
            case 2:
                refValue[0] = GradientDirection.BottomLeft;
                return true;
            case 3:
                refValue[0] = GradientDirection.BottomRight;
                return true;
            case 4:
                refValue[0] = GradientDirection.Angle;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
