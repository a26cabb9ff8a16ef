/*
 * Holds one boolean set by the parser through setBoolean and returns it, boxed, from getResult via
 * getBoolean. There is no validation or error path; the builder reports the last value set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGBooleanBuilder")
public class SVGBooleanBuilder extends Builder {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGBooleanBuilder.value")
    private boolean value;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGBooleanBuilder.#ctor(BrowsingContext)")
    public SVGBooleanBuilder(BrowsingContext context) {
        super(context);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGBooleanBuilder.GetResult()")
    public Boolean getBoolean() {
        // Autoboxes the primitive field into a Boolean for the typed accessor.
        return value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGBooleanBuilder.SetBoolean(Boolean)")
    public final void setBoolean(boolean value) {
        this.value = value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGBooleanBuilder.GetResult()")
    public Object getResult() {
        // Returns the same value as getBoolean, typed as Object for the Builder contract.
        return getBoolean();
    }
}
