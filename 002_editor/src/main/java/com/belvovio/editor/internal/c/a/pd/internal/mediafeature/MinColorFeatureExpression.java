/*
 * Decides whether a min-color media feature holds by comparing the device's bits per color with
 * the integer kept by IntegerFeatureExpression. The constructor only forwards its arguments, and
 * the test reads the device's color information on every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MinColorFeatureExpression")
@ApiType
public class MinColorFeatureExpression extends IntegerFeatureExpression {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MinColorFeatureExpression.#ctor(string,CSSValue)")
    public MinColorFeatureExpression(String str, CSSValue value) {
        super(str, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MinColorFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // The bound is inclusive. A minimum of 8 matches devices reporting 8 or 10 bits per color,
        // but not one reporting 6.
        return deviceInformationService.getColorInfo().getBitPerColor() >= getValue();
    }
}
