/*
 * Decides whether a resolution media feature holds with an exact match. The resolution is read
 * once from the CSS value when the object is built. A device can only match when its horizontal
 * and vertical resolutions are equal and that shared value, in DPI, is the same as the stored
 * number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.c.a.pd.internal.css.values.DimensionValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaFeatureExpression;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.ResolutionFeatureExpression")
@ApiType
public class ResolutionFeatureExpression extends MediaFeatureExpression {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.Features.ResolutionFeatureExpression.value")
    private final float dpi;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.ResolutionFeatureExpression.#ctor(string,CSSValue)")
    public ResolutionFeatureExpression(String str, CSSValue value) {
        super(str, value);
        // The cast means the value must be a DimensionValue. Any other CSSValue makes the
        // constructor throw ClassCastException after the superclass has already been set up.
        this.dpi = ((DimensionValue) value).getFloatValue(28);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.ResolutionFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // A device whose axes differ, such as 96x192, never matches any value. Only a device for
        // which op_Equality reports the two resolutions as equal goes on to the value test.
        if (Resolution.op_Equality(deviceInformationService.getHorizontalResolution(), deviceInformationService.getVerticalResolution())) {
            // Once the axes are equal, checking the horizontal one is enough. A value of 96
            // matches a 96x96 device exactly, and the float comparison gives no tolerance, so 96.5
            // does not match.
            return deviceInformationService.getHorizontalResolution().getValue(UnitType.DPI) == this.dpi;
        }
        return false;
    }
}
