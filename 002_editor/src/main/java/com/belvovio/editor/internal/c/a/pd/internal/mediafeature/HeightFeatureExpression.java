/*
 * Checks whether a length from the media expression equals the window height.
 * LengthFeatureExpression holds the parsed length, and both sides are compared in pixels. This
 * differs from DeviceHeightFeatureExpression, which reads the screen size instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.HeightFeatureExpression")
@ApiType
public class HeightFeatureExpression extends LengthFeatureExpression {

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.HeightFeatureExpression.#ctor(string,CSSValue)")
    public HeightFeatureExpression(String name, CSSValue value) {
        super(name, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.HeightFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // Exact equality in pixels: 600px matches a window 600 px tall, and any other height
        // fails.
        return getValue().getValue(UnitType.PX) == deviceInformationService.getWindowSize().getHeight().getValue(UnitType.PX);
    }
}
