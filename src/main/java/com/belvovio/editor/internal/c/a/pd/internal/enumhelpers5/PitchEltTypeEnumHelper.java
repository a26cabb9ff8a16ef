/*
 * Converts the FontPitch.PitchType codes 0 to 3 to the names "fixed", "variable", "default" and
 * "null value", and tryGetValue converts those names back by their position in NAMES. Because
 * codes and positions are equal, each name and code come back unchanged from a round trip, such as
 * 2 to "default" and back to 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.FontPitch;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WpitchEltTypeEnumHelper")
public class PitchEltTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * tryGetValue uses each string's position as its code, so this order has to match the cases in
     * getName.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "fixed",
        "variable",
        "default",
        "null value");

    protected PitchEltTypeEnumHelper() {
        super(FontPitch.PitchType.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WpitchEltTypeEnumHelper.GetName(Wpitch.WpitchEltType)")
    public String getName(Integer value) {
        // A null value throws NullPointerException on unboxing, and codes outside 0 to 3 reach the
        // throw.
        switch (value) {
            case 0:
                return "fixed";
            case 1:
                return "variable";
            case 2:
                return "default";
            case 3:
                return "null value";
        }

        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WpitchEltTypeEnumHelper.TryGetValue(string,Wpitch.WpitchEltType)")
    public boolean tryGetValue(String name, Integer[] out) {
        // Requires an out array with at least one slot. The method either stores a code and
        // returns true or throws, and never returns false.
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
        }

        throw new InvalidOperationException2("token");
    }
}
