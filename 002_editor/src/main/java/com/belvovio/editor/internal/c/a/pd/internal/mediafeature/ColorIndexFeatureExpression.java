/*
 * Tests the device's color lookup table index count against an integer parsed by
 * IntegerFeatureExpression. A value of zero asks for any count above zero; any other value asks
 * for exactly that count. The structure mirrors ColorFeatureExpression but reads
 * getColorLookupTableIndexes instead of bits per color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.ColorIndexFeatureExpression")
@ApiType
public class ColorIndexFeatureExpression extends IntegerFeatureExpression {

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.ColorIndexFeatureExpression.#ctor(string)")
    public ColorIndexFeatureExpression(String name) {
        // Used when no value is written. The ZERO constant must pass the base constructor's
        // CssPercentageValue cast like any explicit value.
        super(name, CssValueConstants.ZERO);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.ColorIndexFeatureExpression.#ctor(string,CSSValue)")
    public ColorIndexFeatureExpression(String name, CSSValue value) {
        super(name, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.ColorIndexFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // Example: value 256 matches a device reporting 256 indexes but not 16. Value 0 matches 16
        // or 256 and fails only when the device reports 0.
        return getValue() == 0
                ? deviceInformationService.getColorInfo().getColorLookupTableIndexes() > getValue()
                : deviceInformationService.getColorInfo().getColorLookupTableIndexes() == getValue();
    }
}
