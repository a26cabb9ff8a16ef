/*
 * Tests a maximum device height: the expression's length, in pixels, must be at least the screen
 * height. Construction goes through DeviceHeightFeatureExpression and LengthFeatureExpression
 * unchanged. Only isSatisfiedBy is overridden, replacing the parent's exact match with an upper
 * bound.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MaxDeviceHeightFeatureExpression")
@ApiType
public class MaxDeviceHeightFeatureExpression extends DeviceHeightFeatureExpression {

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxDeviceHeightFeatureExpression.#ctor(string,CSSValue)")
    public MaxDeviceHeightFeatureExpression(String name, CSSValue value) {
        super(name, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxDeviceHeightFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // Inclusive bound: 800px matches screens 800 px tall or shorter, such as 768, and fails
        // for 900.
        return getValue().getValue(UnitType.PX) >= deviceInformationService.getScreenSize().getHeight().getValue(UnitType.PX);
    }

}
