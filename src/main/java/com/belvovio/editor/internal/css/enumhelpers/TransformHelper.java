/*
 * Converts CSS transform function names to TransformFunction constants and back. tryGetValue
 * passes the token through Strings.toLower, finds its position in names and writes the constant
 * into element 0 of the caller's array. getName switches on the integer from get_Value. The lookup
 * table accepts twelve names while getName returns eleven, because "translatez" is read into None
 * rather than into a constant of its own.
 */
package com.belvovio.editor.internal.css.enumhelpers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssenum.TransformFunction;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Css.Common.EnumHelpers.TransformHelper")
@ApiType
class TransformHelper extends EnumHelperBase<TransformFunction> {
    /**
     * Positions here drive the tryGetValue cases. They start with "scale" at 0 and "none" at 1,
     * unlike the getName codes, where "none" is 0 and "scale" is 2. The last entry, "translatez",
     * is at position 11.
     */
    private static final StringSwitchMap names = new StringSwitchMap("scale", "none", "rotate", "scalex", "scaley", "skew", "skewx", "skewy", "translate", "translatex", "translatey", "translatez");

    protected TransformHelper() {
        super(TransformFunction.class);
    }

    /**
     * Codes 0 to 10 map to lower-case names, and any other code throws. No case returns
     * "translatez", so writing back a parsed "translatez" yields None's name instead.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Common.EnumHelpers.TransformHelper.GetName(TransformFunction)")
    public String getName(TransformFunction value) {
        switch ((int) value.get_Value()) {
            case 0:
                return "none";
            case 1:
                return "rotate";
            case 2:
                return "scale";
            case 3:
                return "scalex";
            case 4:
                return "scaley";
            case 5:
                return "skew";
            case 6:
                return "skewx";
            case 7:
                return "skewy";
            case 8:
                return "translate";
            case 9:
                return "translatex";
            case 10:
                return "translatey";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * The array is an output slot. Element 0 is overwritten on each match, and the method then
     * returns true. An unmatched token throws before any write, so the method never returns false.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Common.EnumHelpers.TransformHelper.TryGetValue(string,TransformFunction)")
    public boolean tryGetValue(String token, TransformFunction[] refValue) {
        // Example: "rotate" is position 2 in names and stores Rotate, while "scale" is position 0
        // and stores Scale.
        switch (names.getValue(Strings.toLower(token))) {
            case 0:
                refValue[0] = TransformFunction.Scale;
                return true;
            case 1:
                refValue[0] = TransformFunction.None;
                return true;
            case 2:
                refValue[0] = TransformFunction.Rotate;
                return true;
            case 3:
                refValue[0] = TransformFunction.ScaleX;
                return true;
            case 4:
                refValue[0] = TransformFunction.ScaleY;
                return true;
            case 5:
                refValue[0] = TransformFunction.Skew;
                return true;
            case 6:
                refValue[0] = TransformFunction.SkewX;
                return true;
            case 7:
                refValue[0] = TransformFunction.SkewY;
                return true;
            case 8:
                refValue[0] = TransformFunction.Translate;
                return true;
            case 9:
                refValue[0] = TransformFunction.TranslateX;
                return true;
            case 10:
                refValue[0] = TransformFunction.TranslateY;
                return true;
            case 11:
                // "translatez" has no own function and maps to None
                refValue[0] = TransformFunction.None;
                return true;
            default:
                throw new InvalidOperationException2("value");
        }
    }
}
