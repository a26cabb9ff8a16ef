/*
 * Decides whether a max-resolution media feature holds. The limit is read once from the CSS value
 * when the object is built and kept in a field. Each call to isSatisfiedBy then compares that
 * limit with the device's horizontal and vertical resolution in DPI. The stored number is never
 * changed after construction, so one instance can be tested against many devices.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.c.a.pd.internal.css.values.DimensionValue;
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MaxResolutionFeatureExpression")
@ApiType
public class MaxResolutionFeatureExpression extends MediaFeatureExpression {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.Features.MaxResolutionFeatureExpression.value")
    private final float dpi;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxResolutionFeatureExpression.#ctor(string,CSSValue)")
    public MaxResolutionFeatureExpression(String str, CSSValue value) {
        super(str, value);
        // The cast means the value must be a DimensionValue. Any other CSSValue makes the
        // constructor throw ClassCastException after the superclass has already been set up.
        this.dpi = ((DimensionValue) value).getFloatValue(28);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxResolutionFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // Both axes must be at or below the limit. With a limit of 300, a 300x300 device matches,
        // but a 300x600 device fails because its vertical 600 exceeds 300.
        return deviceInformationService.getHorizontalResolution().getValue(UnitType.DPI) <= this.dpi && deviceInformationService.getVerticalResolution().getValue(UnitType.DPI) <= this.dpi;
    }
}
