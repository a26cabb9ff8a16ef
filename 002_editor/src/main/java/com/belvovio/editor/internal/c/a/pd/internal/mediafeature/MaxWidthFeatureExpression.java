/*
 * Decides whether a max-width media feature holds by comparing the stored length with the width of
 * the device's window, with both converted to pixels. The constructor passes the feature text and
 * value straight to WidthFeatureExpression, and isSatisfiedBy reads the value back through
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MaxWidthFeatureExpression")
@ApiType
public class MaxWidthFeatureExpression extends WidthFeatureExpression {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxWidthFeatureExpression.#ctor(string,CSSValue)")
    public MaxWidthFeatureExpression(String str, CSSValue value) {
        super(str, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MaxWidthFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // The bound is inclusive. An 800px limit matches a window 800px wide or narrower, but not
        // one that is 801px. Converting both sides to PX lets a limit in another unit be compared
        // with the window width.
        return getValue().getValue(UnitType.PX) >= deviceInformationService.getWindowSize().getWidth().getValue(UnitType.PX);
    }
}
