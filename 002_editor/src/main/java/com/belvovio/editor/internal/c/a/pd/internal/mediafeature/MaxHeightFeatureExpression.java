/*
 * Decides whether a max-height media feature holds by comparing the stored length with the height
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MaxHeightFeatureExpression")
@ApiType
public class MaxHeightFeatureExpression extends HeightFeatureExpression {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxHeightFeatureExpression.#ctor(string,CSSValue)")
    public MaxHeightFeatureExpression(String str, CSSValue value) {
        super(str, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxHeightFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // The bound is inclusive. A 600px limit matches a window exactly 600px high or any lower
        // one, but not one that is 601px. Both sides are converted to PX, so a limit given in
        // another unit can be compared with the window size.
        return getValue().getValue(UnitType.PX) >= deviceInformationService.getWindowSize().getHeight().getValue(UnitType.PX);
    }
}
