/*
 * Decides whether an orientation media feature holds by matching the orientation named in the CSS
 * value against the orientation the device reports. The text is parsed once in the constructor. If
 * parsing fails, landscape is used instead, so the constructor itself does not fail on unreadable
 * text. isSatisfiedBy only compares the stored orientation with the device's.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.devices.Orientation;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaFeatureExpression;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.OrientationFeatureExpression")
@ApiType
public class OrientationFeatureExpression extends MediaFeatureExpression {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.Features.OrientationFeatureExpression.orientation")
    private Orientation orientation;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.OrientationFeatureExpression.#ctor(string,CSSValue)")
    public OrientationFeatureExpression(String str, CSSValue value) {
        super(str, value);
        // Any exception thrown by getCSSText or Orientation.parse is swallowed here. Because of
        // that, an unrecognised keyword silently becomes a landscape test rather than an error.
        try {
            this.orientation = Orientation.parse(value.getCSSText());
        } catch (Exception e) {
            this.orientation = Orientation.LANDSCAPE;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.OrientationFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // The stored orientation is the receiver of equals, so a null orientation from the device
        // service simply yields false.
        return this.orientation.equals(deviceInformationService.getOrientation());
    }
}
