/*
 * Decides whether a monochrome media feature holds by comparing the device's monochrome bits per
 * pixel with an integer kept by IntegerFeatureExpression. One constructor takes an explicit value.
 * The other stores the zero keyword, so a bare feature with no value behaves like a value of zero.
 * isSatisfiedBy then chooses between a "has any monochrome depth" test and an exact match,
 * depending on whether that integer is zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.MonochromeFeatureExpression")
@ApiType
public class MonochromeFeatureExpression extends IntegerFeatureExpression {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MonochromeFeatureExpression.#ctor(string)")
    public MonochromeFeatureExpression(String str) {
        // A feature written without a value is stored as zero. That sends isSatisfiedBy down the
        // any-depth branch.
        super(str, CSSKeywords.ZERO);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MonochromeFeatureExpression.#ctor(string,CSSValue)")
    public MonochromeFeatureExpression(String str, CSSValue value) {
        super(str, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.MonochromeFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // A zero value matches any device with a non-zero monochrome depth
        if (getValue() == 0) {
            // For a zero value this asks whether the depth is greater than 0. A device reporting 1
            // or 8 bits matches, and one reporting 0 does not.
            return deviceInformationService.getColorInfo().getMonochromeBitPerPixel() > getValue();
        }
        // Any other value needs an exact match. A value of 2 matches a device reporting 2 bits,
        // but not one reporting 1 or 4.
        return deviceInformationService.getColorInfo().getMonochromeBitPerPixel() == getValue();
    }
}
