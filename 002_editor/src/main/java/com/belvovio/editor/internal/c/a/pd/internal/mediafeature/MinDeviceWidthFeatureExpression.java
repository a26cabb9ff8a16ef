/*
 * Decides whether a min-device-width media feature holds. It compares the stored length with the
 * width of the device's screen, not its window, with both converted to pixels. The constructor
 * forwards its arguments to DeviceWidthFeatureExpression, which keeps the value returned by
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MinDeviceWidthFeatureExpression")
@ApiType
public class MinDeviceWidthFeatureExpression extends DeviceWidthFeatureExpression {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MinDeviceWidthFeatureExpression.#ctor(string,CSSValue)")
    public MinDeviceWidthFeatureExpression(String str, CSSValue value) {
        super(str, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MinDeviceWidthFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // The bound is inclusive. A 1024px minimum matches a screen 1024px wide or wider, but not
        // a 1023px one. The screen width is used here, so resizing the window does not change the
        // result.
        return getValue().getValue(UnitType.PX) <= deviceInformationService.getScreenSize().getWidth().getValue(UnitType.PX);
    }
}
