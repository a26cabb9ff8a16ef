/*
 * Holds a parsed float value together with a flag that tells whether it is a percentage. Both are
 * set only in the constructors, through private setters, so an instance does not change after it
 * is built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.Parsers.Dimension")
@ApiType
public class Dimension2 {
    /**
     * False unless the two-argument constructor is passed true.
     */
    private boolean isPercent;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Attributes.Parsers.Dimension.IsPercent")
    public final boolean isPercent() {
        return isPercent;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Attributes.Parsers.Dimension.IsPercent")
    private void setIsPercent(boolean value) {
        isPercent = value;
    }

    private float value;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Attributes.Parsers.Dimension.Value")
    public final float getValue() {
        return value;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Attributes.Parsers.Dimension.Value")
    private void setValue(float value) {
        this.value = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Parsers.Dimension.#ctor(float)")
    public Dimension2(float points) {
        // Defaults the percent flag to false, so new Dimension2(12) is a plain value of 12.
        this(points, false);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Parsers.Dimension.#ctor(float,bool)")
    public Dimension2(float points, boolean isPercent) {
        // The private setters are the only writers of value and isPercent; new Dimension2(50,
        // true) stores 50 with the percent flag on.
        setValue(points);
        setIsPercent(isPercent);
    }
}
