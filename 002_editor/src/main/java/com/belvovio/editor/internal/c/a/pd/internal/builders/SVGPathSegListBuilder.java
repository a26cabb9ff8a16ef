/*
 * Collects path segments handed over one at a time by the parser and exposes them as a list
 * through getResult. Segments are kept in the order addSeg receives them, with no merging or
 * checks, and getSegList returns the builder's own list rather than a copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.parsing2.Builder;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPathSegListBuilder")
public class SVGPathSegListBuilder extends Builder {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPathSegListBuilder.result")
    private final List2<SVGPathSeg> result = new List2<>();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPathSegListBuilder.#ctor(BrowsingContext)")
    public SVGPathSegListBuilder(BrowsingContext context) {
        super(context);
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPathSegListBuilder.AddSeg(SVGPathSeg)")
    public final void addSeg(SVGPathSeg seg) {
        // Appends as given; the seg argument is not inspected, so duplicates are kept.
        result.addItem(seg);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPathSegListBuilder.GetResult()")
    public List2<SVGPathSeg> getSegList() {
        return result;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGPathSegListBuilder.GetResult()")
    public Object getResult() {
        // Same list as getSegList, typed as Object for the Builder contract.
        return getSegList();
    }
}
