/*
 * Checks whether a length from the media expression equals the screen width exactly.
 * LengthFeatureExpression supplies the length, and each side is read in pixels.
 * MaxDeviceWidthFeatureExpression extends this class and overrides only the comparison.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceWidthFeatureExpression")
@ApiType
public class DeviceWidthFeatureExpression extends LengthFeatureExpression {

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceWidthFeatureExpression.#ctor(string,CSSValue)")
    public DeviceWidthFeatureExpression(String name, CSSValue value) {
        super(name, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceWidthFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // An exact pixel match is required: 1024px matches a 1024 px wide screen, and 1023px or
        // 1025px does not.
        return getValue().getValue(UnitType.PX) == deviceInformationService.getScreenSize().getWidth().getValue(UnitType.PX);
    }

}
