/*
 * Checks whether a length from the media expression equals the window width.
 * LengthFeatureExpression provides the length, and both values are read in pixels.
 * DeviceWidthFeatureExpression makes the same test against the screen size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.WidthFeatureExpression")
@ApiType
public class WidthFeatureExpression extends LengthFeatureExpression {

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.WidthFeatureExpression.#ctor(string,CSSValue)")
    public WidthFeatureExpression(String name, CSSValue value) {
        super(name, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.WidthFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // A match needs the same pixel number on both sides: 800px matches an 800 px wide window,
        // and 799 or 801 does not.
        return getValue().getValue(UnitType.PX) == deviceInformationService.getWindowSize().getWidth().getValue(UnitType.PX);
    }
}
