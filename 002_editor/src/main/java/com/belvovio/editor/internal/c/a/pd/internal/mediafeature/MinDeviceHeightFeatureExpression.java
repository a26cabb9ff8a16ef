/*
 * Decides whether a min-device-height media feature holds. It compares the stored length with the
 * height of the device's screen, not its window, with both converted to pixels. The constructor
 * forwards its arguments to DeviceHeightFeatureExpression, which keeps the value returned by
 * getValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MinDeviceHeightFeatureExpression")
@ApiType
public class MinDeviceHeightFeatureExpression extends DeviceHeightFeatureExpression {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MinDeviceHeightFeatureExpression.#ctor(string,CSSValue)")
    public MinDeviceHeightFeatureExpression(String str, CSSValue value) {
        super(str, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MinDeviceHeightFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // The bound is inclusive. A 768px minimum matches a screen 768px high or taller, but not a
        // 767px one. The screen size is used here, so the window size has no effect.
        return getValue().getValue(UnitType.PX) <= deviceInformationService.getScreenSize().getHeight().getValue(UnitType.PX);
    }
}
