/*
 * Decides a grid media condition from an integer value and the device's isGrid flag. The integer
 * comes from the parsing in IntegerFeatureExpression. A one-argument constructor supplies the ZERO
 * constant when the condition carries no value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.GridFeatureExpression")
@ApiType
public class GridFeatureExpression extends IntegerFeatureExpression {

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.GridFeatureExpression.#ctor(string)")
    public GridFeatureExpression(String name) {
        // ZERO, like any explicit value, has to pass the base constructor's CssPercentageValue
        // cast.
        super(name, CssValueConstants.ZERO);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.GridFeatureExpression.#ctor(string,CSSValue)")
    public GridFeatureExpression(String name, CSSValue value) {
        super(name, value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.GridFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // Only 1 with a grid device, or 0 with a non-grid device, is satisfied. Any other integer,
        // such as 2, never matches, whatever isGrid reports.
        return (getValue() == 1 && deviceInformationService.isGrid()) || (getValue() == 0 && !deviceInformationService.isGrid());
    }
}
