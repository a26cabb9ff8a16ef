/*
 * Converts between three preset shape codes and their names in both directions, for the enum class
 * passed to EnumHelperBase. getName switches on the code. tryGetValue switches on the index that
 * the static names table returns for the text and stores the code in result[0]. Neither switch has
 * a default branch; an unmatched case falls out of the switch to a throw after it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PresetGeometry;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.AShapeTypeValuesEnumHelper")
public class ShapeTypeValuesEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Static and shared by every instance; tryGetValue's cases 0 to 2 follow this listing order.
     */
    private static final StringSwitchMap names = new StringSwitchMap("rect",
            "accentBorderCallout1", "accentBorderCallout2");

    protected ShapeTypeValuesEnumHelper() {
        // Registers the nested enum class with the base helper; the protected constructor limits
        // creation to subclasses and this package.
        super(PresetGeometry.ShapeTypeValues.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value =
            "M:Aspose.Html.Rendering.Doc.EnumHelpers.AShapeTypeValuesEnumHelper.GetName(SAPresetGeometry.AShapeTypeValues)")
    public String getName(Integer value) {
        // A null value throws NullPointerException on unboxing; codes 0 to 2 each return from
        // inside the switch.
        switch (value) {
            case 0:
                return "rect";
            case 1:
                return "accentBorderCallout1";
            case 2:
                return "accentBorderCallout2";
        }

        // Reached only by codes other than 0, 1 and 2, because every matched case returns before
        // control gets here.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value =
            "M:Aspose.Html.Rendering.Doc.EnumHelpers.AShapeTypeValuesEnumHelper.TryGetValue(string,SAPresetGeometry.AShapeTypeValues)")
    public boolean tryGetValue(String name, Integer[] result) {
        // For example "accentBorderCallout2", third in the table, reaches case 2 and stores 2;
        // matched cases return true straight away.
        switch (names.getValue(name)) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
        }
        // Every index other than 0 to 2 ends here, so the method either returns true or throws,
        // and never returns false.
        throw new InvalidOperationException2("token");
    }
}
