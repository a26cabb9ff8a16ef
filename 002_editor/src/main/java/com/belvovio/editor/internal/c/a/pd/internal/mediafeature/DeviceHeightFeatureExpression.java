/*
 * Checks whether a length from the media expression equals the screen height exactly.
 * LengthFeatureExpression holds the parsed length, and both sides are converted to pixels before
 * comparing. MaxDeviceHeightFeatureExpression reuses this constructor chain but replaces the
 * comparison.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceHeightFeatureExpression")
@ApiType
public class DeviceHeightFeatureExpression extends LengthFeatureExpression {

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceHeightFeatureExpression.#ctor(string,CSSValue)")
    public DeviceHeightFeatureExpression(String name, CSSValue value) {
        super(name, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceHeightFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // Equality after conversion to pixels: 768px matches a 768 px tall screen, while 767px or
        // 769px does not.
        return getValue().getValue(UnitType.PX) == deviceInformationService.getScreenSize().getHeight().getValue(UnitType.PX);
    }

}
