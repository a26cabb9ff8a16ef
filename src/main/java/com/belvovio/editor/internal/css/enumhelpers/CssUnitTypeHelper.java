/*
 * Translates CSS unit suffixes to CssUnitType constants and back. getName switches on the integer
 * from get_Value and returns the suffix text, with code 0 giving Strings.Empty and code 1 giving
 * "%". tryGetValue finds the token's position in names after Strings.toLower and stores the
 * matching constant in element 0 of the caller's array. Unknown codes or tokens throw
 * InvalidOperationException2, so callers should pass only units present in these tables.
 */
package com.belvovio.editor.internal.css.enumhelpers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssenum.CssUnitType;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Css.Common.EnumHelpers.CssUnitTypeHelper")
@ApiType
class CssUnitTypeHelper extends EnumHelperBase<CssUnitType> {
    /**
     * Lookup table for tryGetValue, whose case numbers are positions in this list. Its order
     * differs from the getName codes: "em" is position 0 here but code 2 in getName, and "%" and
     * the final empty entry sit at positions 18 and 19.
     */
    private static final StringSwitchMap names = new StringSwitchMap("em", "ex", "px", "cm", "mm", "in", "pt", "pc", "deg", "rad", "grad", "ms", "s", "Hz", "khz", "dpi", "dpcm", "dppx", "%", "");

    protected CssUnitTypeHelper() {
        super(CssUnitType.class);
    }

    /**
     * Codes 0 to 19 each return one suffix, and any other code throws. Because this order differs
     * from names, both switches have to be edited together when a unit is added.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Common.EnumHelpers.CssUnitTypeHelper.GetName(CssUnitType)")
    public String getName(CssUnitType value) {
        switch ((int) value.get_Value()) {
            case 0:
                return Strings.Empty;
            case 1:
                return "%";
            case 2:
                return "em";
            case 3:
                return "ex";
            case 4:
                return "px";
            case 5:
                return "cm";
            case 6:
                return "mm";
            case 7:
                return "in";
            case 8:
                return "pt";
            case 9:
                return "pc";
            case 10:
                return "deg";
            case 11:
                return "rad";
            case 12:
                return "grad";
            case 13:
                return "ms";
            case 14:
                return "s";
            case 15:
                return "Hz";
            case 16:
                return "kHz";
            case 17:
                return "dpi";
            case 18:
                return "dpcm";
            case 19:
                return "dppx";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * refValue acts as an output slot. Element 0 is overwritten only when the token matches, and
     * the method then returns true. A token not in names throws before anything is stored, so the
     * method never returns false.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Common.EnumHelpers.CssUnitTypeHelper.TryGetValue(string,CssUnitType)")
    public boolean tryGetValue(String token, CssUnitType[] refValue) {
        // Example: "px" is position 2 in names and stores Px, "%" at position 18 stores Percent,
        // and the empty entry at position 19 stores Number.
        switch (names.getValue(Strings.toLower(token))) {
            case 0:
                refValue[0] = CssUnitType.Ems;
                return true;
            case 1:
                refValue[0] = CssUnitType.Exs;
                return true;
            case 2:
                refValue[0] = CssUnitType.Px;
                return true;
            case 3:
                refValue[0] = CssUnitType.Cm;
                return true;
            case 4:
                refValue[0] = CssUnitType.Mm;
                return true;
            case 5:
                refValue[0] = CssUnitType.In;
                return true;
            case 6:
                refValue[0] = CssUnitType.Pt;
                return true;
            case 7:
                refValue[0] = CssUnitType.Pc;
                return true;
            case 8:
                refValue[0] = CssUnitType.Deg;
                return true;
            case 9:
                refValue[0] = CssUnitType.Rad;
                return true;
            case 10:
                refValue[0] = CssUnitType.Grad;
                return true;
            case 11:
                refValue[0] = CssUnitType.Ms;
                return true;
            case 12:
                refValue[0] = CssUnitType.S;
                return true;
            case 13:
                refValue[0] = CssUnitType.Hz;
                return true;
            case 14:
                refValue[0] = CssUnitType.Khz;
                return true;
            case 15:
                refValue[0] = CssUnitType.Dpi;
                return true;
            case 16:
                refValue[0] = CssUnitType.Dpcm;
                return true;
            case 17:
                refValue[0] = CssUnitType.Dppx;
                return true;
            case 18:
                refValue[0] = CssUnitType.Percent;
                return true;
            case 19:
                refValue[0] = CssUnitType.Number;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
