/*
 * Gathers a sequence of lengths into a list of SVGLength, reusing the single value and unit held
 * by AbstractSVGLengthBuilder for the length currently being parsed. Each setValue closes off the
 * previous length before starting the next, and getLengthList closes off the last one, so the list
 * is complete only once the result is read. lengthProcessed marks whether a pending length is
 * waiting to be stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthListBuilder")
public class SVGLengthListBuilder extends AbstractSVGLengthBuilder {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthListBuilder.lengthList")
    private final List2<SVGLength> lengthList = new List2<>();

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthListBuilder.lengthProcessed")
    private boolean lengthProcessed;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthListBuilder.#ctor(BrowsingContext)")
    public SVGLengthListBuilder(BrowsingContext context) {
        super(context);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthListBuilder.GetResult()")
    public List2<SVGLength> getLengthList() {
        // The last length has no following setValue to flush it, so it is appended here; with no
        // values at all the flag is false and an empty list is returned.
        if (lengthProcessed) {
            lengthList.addItem(new SVGLength(getContext(), getLengthValue(), getLengthUnitType()));
        }

        return lengthList;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthListBuilder.SetValue(float)")
    public void setValue(float value) {
        // a new value starts the next length, so the pending one is stored first
        if (lengthProcessed) {
            lengthList.addItem(new SVGLength(getContext(), getLengthValue(), getLengthUnitType()));
            // Calls the inherited init() after storing the pending length and before the next
            // value is written.
            init();
        } else lengthProcessed = true;

        // Trace for input 10 20: the first call sets the flag and stores 10, the second adds the
        // 10 length and stores 20, and getLengthList then adds 20, giving two entries.
        super.setValue(value);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthListBuilder.GetResult()")
    public Object getResult() {
        return getLengthList();
    }
}
