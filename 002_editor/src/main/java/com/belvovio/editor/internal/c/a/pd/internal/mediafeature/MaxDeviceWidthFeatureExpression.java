/*
 * Tests a maximum device width: the expression's length, in pixels, must be no smaller than the
 * screen width. Construction follows the DeviceWidthFeatureExpression and LengthFeatureExpression
 * chain. Only the comparison is overridden, turning the parent's equality into an upper bound.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MaxDeviceWidthFeatureExpression")
@ApiType
public class MaxDeviceWidthFeatureExpression extends DeviceWidthFeatureExpression {

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxDeviceWidthFeatureExpression.#ctor(string,CSSValue)")
    public MaxDeviceWidthFeatureExpression(String name, CSSValue value) {
        super(name, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxDeviceWidthFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // The limit itself counts as a match: 1024px accepts screens 1024 px wide or narrower and
        // rejects 1280.
        return getValue().getValue(UnitType.PX)
                >= deviceInformationService.getScreenSize().getWidth().getValue(UnitType.PX);
    }
}
