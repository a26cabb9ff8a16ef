/*
 * Decides whether a min-resolution media feature holds. The minimum is read once from the CSS
 * value when the object is built and kept in a field. Each call to isSatisfiedBy then requires
 * both the vertical and the horizontal resolution of the device, in DPI, to reach that minimum.
 * The stored number never changes after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaFeatureExpression;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MinResolutionFeatureExpression")
@ApiType
public class MinResolutionFeatureExpression extends MediaFeatureExpression {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.Features.MinResolutionFeatureExpression.value")
    private final float dpi;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MinResolutionFeatureExpression.#ctor(string,CSSValue)")
    public MinResolutionFeatureExpression(String str, CSSValue value) {
        super(str, value);
        // The cast means the value must be a CSSPrimitiveValue. Any other CSSValue makes the
        // constructor throw ClassCastException after the superclass has already been set up.
        this.dpi = ((CSSPrimitiveValue) value).getFloatValue(28);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MinResolutionFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // Both axes must reach the minimum. With a minimum of 150, a 150x300 device matches. A
        // 300x100 device fails because its horizontal 100 falls short, and only that second check
        // decides the result.
        return deviceInformationService.getVerticalResolution().getValue(UnitType.DPI) >= this.dpi && deviceInformationService.getHorizontalResolution().getValue(UnitType.DPI) >= this.dpi;
    }
}
