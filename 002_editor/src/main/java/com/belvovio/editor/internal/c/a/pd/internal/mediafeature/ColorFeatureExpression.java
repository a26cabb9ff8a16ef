/*
 * Tests the device's bits per color against an integer taken from the media expression, using the
 * integer parsing in IntegerFeatureExpression. With a value of zero the test asks for any nonzero
 * bit count; with any other value it asks for an exact match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.ColorFeatureExpression")
@ApiType
public class ColorFeatureExpression extends IntegerFeatureExpression {

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.ColorFeatureExpression.#ctor(string)")
    public ColorFeatureExpression(String name) {
        // Used when the feature carries no value. The ZERO constant goes through the same base
        // constructor cast as any other value, so it must be a CssPercentageValue.
        super(name, CssValueConstants.ZERO);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.ColorFeatureExpression.#ctor(string,CSSValue)")
    public ColorFeatureExpression(String name, CSSValue value) {
        super(name, value);
    }

    /**
     * Example: value 8 matches a device with 8 bits per color but not one with 10. Value 0 matches
     * 8 or 10 and fails only when the device reports 0.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.ColorFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // A value of 0 matches any device that has color at all.
        return getValue() == 0
                ? deviceInformationService.getColorInfo().getBitPerColor() > getValue()
                : deviceInformationService.getColorInfo().getBitPerColor() == getValue();
    }
}
