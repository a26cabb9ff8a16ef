/*
 * Base for media features whose value is an integer. The constructor turns the CSS value into an
 * int once. Subclasses read it through the final getValue and compare it with device data in their
 * own isSatisfiedBy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaFeatureExpression;

@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.Features.IntegerFeatureExpression")
@ApiType
abstract class IntegerFeatureExpression extends MediaFeatureExpression {

    /**
     * Fixed at construction and never changed afterwards.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.Features.IntegerFeatureExpression.value")
    private int value;

    /**
     * Declared final, so subclasses read the parsed integer but cannot alter how it is returned.
     */
    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Media.Features.IntegerFeatureExpression.Value")
    protected final int getValue() {
        return this.value;
    }

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.Features.IntegerFeatureExpression.#ctor(string,CSSValue)")
    protected IntegerFeatureExpression(String name, CSSValue value) {
        // The cast below accepts only a CssPercentageValue; any other CSSValue type throws
        // ClassCastException, and a null value fails when getFloatValue is called. The default
        // ZERO constant used by some subclasses takes the same path.
        super(name, value);
        // Converts the numeric float value of the expression to an integer.
        this.value = TypeHelper.castToInt(((CssPercentageValue) value)
                .getFloatValue(1), 13);
    }
}
