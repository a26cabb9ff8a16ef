/*
 * Tests a maximum-color media condition: the device's bits per color must not exceed the integer
 * parsed by IntegerFeatureExpression. Unlike ColorFeatureExpression, a value of zero has no
 * special branch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MaxColorFeatureExpression")
@ApiType
public class MaxColorFeatureExpression extends IntegerFeatureExpression {

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxColorFeatureExpression.#ctor(string,CSSValue)")
    public MaxColorFeatureExpression(String name, CSSValue value) {
        super(name, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxColorFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // Example: value 8 matches devices with 0 through 8 bits per color and fails for 10. Value
        // 0 matches only a device reporting 0.
        return deviceInformationService.getColorInfo().getBitPerColor() <= getValue();
    }

}
