/*
 * Evaluates a device-aspect-ratio media condition against the screen size, not the window size
 * used by AspectRatioFeatureExpression. The constructor reads width and height from positions 0
 * and 2 of a CSS value list. isSatisfiedBy compares their quotient with the screen's pixel width
 * divided by its pixel height. The two float fields carry the parsed numbers from construction to
 * evaluation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaFeatureExpression;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceAspectRatioFeatureExpression")
@ApiType
public class DeviceAspectRatioFeatureExpression extends MediaFeatureExpression {

    /**
     * Remains 0 when the value passed in is not a list.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceAspectRatioFeatureExpression.height")
    private float height;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceAspectRatioFeatureExpression.width")
    private float width;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceAspectRatioFeatureExpression.#ctor(string,CSSValue)")
    public DeviceAspectRatioFeatureExpression(String name, CSSValue value) {
        super(name, value);
        // The ratio is given as "width / height"; item 1 is the separator.
        CSSValueList list = TypeHelper.tryCast(value, CSSValueList.class);
        // A non-list value leaves both fields at 0. The ratio 0/0 is then NaN, and the comparison
        // below is false for every screen.
        if (list != null) {
            // The direct casts to CSSPrimitiveValue need primitive items at indexes 0 and 2; a
            // shorter list or another item type fails during construction.
            this.width = ((CSSPrimitiveValue) list.get_Item(0)).getFloatValue(1);
            this.height = ((CSSPrimitiveValue) list.get_Item(2)).getFloatValue(1);
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.DeviceAspectRatioFeatureExpression.IsSatisfiedBy(_IDeviceInformationService)")
    public boolean isSatisfiedBy(IDeviceInformationService deviceInformationService) {
        // Matches only on an exactly equal float quotient. Example: 4/3 gives 1.3333334f, which a
        // 1024 by 768 px screen reproduces, so it matches; a 1280 by 800 screen gives 1.6 and does
        // not.
        return this.width / this.height
                == (float) deviceInformationService.getScreenSize().getWidth().getValue(UnitType.PX)
                / (float) deviceInformationService.getScreenSize().getHeight().getValue(UnitType.PX);
    }
}
