/*
 * Decides whether a min-height media feature holds by comparing the stored length with the height
 * of the device's window, with both converted to pixels. The constructor passes the feature text
 * and value straight to HeightFeatureExpression, and isSatisfiedBy reads the value back through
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MinHeightFeatureExpression")
@ApiType
public class MinHeightFeatureExpression extends HeightFeatureExpression {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MinHeightFeatureExpression.#ctor(string,CSSValue)")
    public MinHeightFeatureExpression(String str, CSSValue value) {
        super(str, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MinHeightFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // The bound is inclusive. A 400px minimum matches a window 400px high or taller, but not a
        // 399px one. Both sides are converted to PX before the comparison.
        return getValue().getValue(UnitType.PX) <= deviceInformationService.getWindowSize().getHeight().getValue(UnitType.PX);
    }
}
