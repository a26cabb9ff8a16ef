/*
 * Converts the 39 codes 0 to 38 of Shading.ShadingValues to their names and back. getName switches
 * on the code. tryGetValue finds a name's position in the NAMES table and stores that position as
 * the code, so both directions depend on the table and the getName switch listing the names in
 * exactly the same order. For example, code 20 gives "pct25", and "pct25", at position 20, gives
 * 20 again. Codes or names without a case end in an InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Shading;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WshdValuesEnumHelper")
public class ShadingValuesEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Order: "nil" and "clear" at 0 and 1, "solid" at 2, six stripe and cross patterns at 3 to 8,
     * their six thin versions at 9 to 14, 23 percentages at 15 to 37 and "null value" at 38. Each
     * name's position is its code, so inserting a percentage shifts every code after it, and the
     * change must be repeated in both switches.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "nil",
        "clear",
        "solid",
        "horzStripe",
        "vertStripe",
        "reverseDiagStripe",
        "diagStripe",
        "horzCross",
        "diagCross",
        "thinHorzStripe",
        "thinVertStripe",
        "thinReverseDiagStripe",
        "thinDiagStripe",
        "thinHorzCross",
        "thinDiagCross",
        "pct5",
        "pct10",
        "pct12",
        "pct15",
        "pct20",
        "pct25",
        "pct30",
        "pct35",
        "pct37",
        "pct40",
        "pct45",
        "pct50",
        "pct55",
        "pct60",
        "pct62",
        "pct65",
        "pct70",
        "pct75",
        "pct80",
        "pct85",
        "pct87",
        "pct90",
        "pct95",
        "null value"
    );

    /**
     * Hands the Shading.ShadingValues class literal to the EnumHelperBase constructor. Being
     * protected, the constructor can be called only from this package or from subclasses.
     */
    protected ShadingValuesEnumHelper() {
        super(Shading.ShadingValues.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WshdValuesEnumHelper.GetName(Wshd.WshdValues)")
    public String getName(Integer value) {
        // A null value throws NullPointerException when the Integer is unboxed for the switch.
        switch (value) {
            case 0:
                return "nil";
            case 1:
                return "clear";
            case 2:
                return "solid";
            case 3:
                return "horzStripe";
            case 4:
                return "vertStripe";
            case 5:
                return "reverseDiagStripe";
            case 6:
                return "diagStripe";
            case 7:
                return "horzCross";
            case 8:
                return "diagCross";
            case 9:
                return "thinHorzStripe";
            case 10:
                return "thinVertStripe";
            case 11:
                return "thinReverseDiagStripe";
            case 12:
                return "thinDiagStripe";
            case 13:
                return "thinHorzCross";
            case 14:
                return "thinDiagCross";
            // Percentage names start at 15, and the number inside a name is not its code: pct5 is
            // 15 and pct50 is 26.
            case 15:
                return "pct5";
            case 16:
                return "pct10";
            case 17:
                return "pct12";
            case 18:
                return "pct15";
            case 19:
                return "pct20";
            case 20:
                return "pct25";
            case 21:
                return "pct30";
            case 22:
                return "pct35";
            case 23:
                return "pct37";
            case 24:
                return "pct40";
            case 25:
                return "pct45";
            case 26:
                return "pct50";
            case 27:
                return "pct55";
            case 28:
                return "pct60";
            case 29:
                return "pct62";
            case 30:
                return "pct65";
            case 31:
                return "pct70";
            case 32:
                return "pct75";
            case 33:
                return "pct80";
            case 34:
                return "pct85";
            case 35:
                return "pct87";
            case 36:
                return "pct90";
            case 37:
                return "pct95";
            // The last code, 38, returns the literal text "null value", not a null reference, so
            // every code in range yields a non-null string.
            case 38:
                return "null value";
        }

        // Reached for codes below 0 or above 38.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WshdValuesEnumHelper.TryGetValue(string,Wshd.WshdValues)")
    public boolean tryGetValue(String name, Integer[] out) {
        // Each case stores the position from getIndex unchanged, so the result equals the code
        // that getName maps to that name. The out array needs at least one slot.
        switch (NAMES.getIndex(name)) {
            case 0:
                out[0] = 0;
                return true;
            case 1:
                out[0] = 1;
                return true;
            case 2:
                out[0] = 2;
                return true;
            case 3:
                out[0] = 3;
                return true;
            case 4:
                out[0] = 4;
                return true;
            case 5:
                out[0] = 5;
                return true;
            case 6:
                out[0] = 6;
                return true;
            case 7:
                out[0] = 7;
                return true;
            case 8:
                out[0] = 8;
                return true;
            case 9:
                out[0] = 9;
                return true;
            case 10:
                out[0] = 10;
                return true;
            case 11:
                out[0] = 11;
                return true;
            case 12:
                out[0] = 12;
                return true;
            case 13:
                out[0] = 13;
                return true;
            case 14:
                out[0] = 14;
                return true;
            // The percentage entries begin here, matching the pct5 case in getName.
            case 15:
                out[0] = 15;
                return true;
            case 16:
                out[0] = 16;
                return true;
            case 17:
                out[0] = 17;
                return true;
            case 18:
                out[0] = 18;
                return true;
            case 19:
                out[0] = 19;
                return true;
            case 20:
                out[0] = 20;
                return true;
            case 21:
                out[0] = 21;
                return true;
            case 22:
                out[0] = 22;
                return true;
            case 23:
                out[0] = 23;
                return true;
            case 24:
                out[0] = 24;
                return true;
            case 25:
                out[0] = 25;
                return true;
            case 26:
                out[0] = 26;
                return true;
            case 27:
                out[0] = 27;
                return true;
            case 28:
                out[0] = 28;
                return true;
            case 29:
                out[0] = 29;
                return true;
            case 30:
                out[0] = 30;
                return true;
            case 31:
                out[0] = 31;
                return true;
            case 32:
                out[0] = 32;
                return true;
            case 33:
                out[0] = 33;
                return true;
            case 34:
                out[0] = 34;
                return true;
            case 35:
                out[0] = 35;
                return true;
            case 36:
                out[0] = 36;
                return true;
            case 37:
                out[0] = 37;
                return true;
            // The final case handles "null value" and stores 38, the same code that getName turns
            // back into that text.
            case 38:
                out[0] = 38;
                return true;
        }

        // Any other result from getIndex ends here, so this method never returns false, and out is
        // not written on this path.
        throw new InvalidOperationException2("token");
    }
}
