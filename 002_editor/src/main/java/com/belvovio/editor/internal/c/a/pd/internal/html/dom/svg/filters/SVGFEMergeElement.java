package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers3.AnimatedStringPropertyMaker;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers3.AnimatedLengthPropertyMaker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 Represents an SVG <feMerge> element.
 @see SVGElement
 @see ISVGFilterPrimitiveStandardAttributes
 */
@DOMNameAttribute(name = "SVGFEMergeElement")
@PreservedMember
@DOMObjectAttribute()
@ApiMember()
@DocReference(mapped = true, kind = "origin", namespaceName = "", typeName = "", memberName = "", signature = "", member = "T:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement")
public class SVGFEMergeElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {
    /**
     Gets the height. Corresponds to attribute height on the given <feMerge> element. The default value is "100%".
     see ISVGFilterPrimitiveStandardAttributes

     @return The height.
     */
    @ApiField
    @FieldMarker
    @DocReference(member = "F:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.height")
    private final AnimatedLengthPropertyMaker height;

    @Override
    @PreservedMember
    @ApiOverride
    @ApiMember()
    @DocReference(mapped = true, kind = "origin", namespaceName = "", typeName = "", memberName = "", signature = "", member = "P:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.Height")
    public final SVGAnimatedLength getHeight() {
        // The cast relies on the length maker yielding an SVGAnimatedLength. Any other type fails
        // here with ClassCastException; getWidth, getX and getY depend on the same rule.
        return (SVGAnimatedLength) height.getValue();
    }

    /**
     Gets the result. Corresponds to attribute result on the given <feMerge> element.
     see ISVGFilterPrimitiveStandardAttributes

     @return The result.
     */
    @ApiField
    @FieldMarker
    @DocReference(member = "F:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.result")
    private final AnimatedStringPropertyMaker result;

    @Override
    @PreservedMember
    @ApiOverride
    @ApiMember()
    @DocReference(mapped = true, kind = "origin", namespaceName = "", typeName = "", memberName = "", signature = "", member = "P:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.Result")
    public final SVGAnimatedString getResult() {
        // The cast relies on the string maker yielding an SVGAnimatedString, otherwise
        // ClassCastException is thrown here.
        return (SVGAnimatedString) result.getValue();
    }

    /**
     Gets the width. Corresponds to attribute width on the given <feMerge> element. The default
     value is "100%".
     see ISVGFilterPrimitiveStandardAttributes

     @return The width.
     */
    @ApiField
    @FieldMarker
    @DocReference(member = "F:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.width")
    private final AnimatedLengthPropertyMaker width;

    @Override
    @PreservedMember
    @ApiOverride
    @ApiMember()
    @DocReference(mapped = true, kind = "origin", namespaceName = "", typeName = "", memberName = "", signature = "", member = "P:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.Width")
    public final SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) width.getValue();
    }

    /**
     Gets the x. Corresponds to attribute x on the given <feMerge> element. The default value
     is "0%".
     see ISVGFilterPrimitiveStandardAttributes

     @return The x.
     */
    @ApiField
    @FieldMarker
    @DocReference(member = "F:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.x")
    private final AnimatedLengthPropertyMaker x = new AnimatedLengthPropertyMaker(this, "x", "0%");

    @Override
    @PreservedMember
    @ApiOverride
    @ApiMember()
    @DocReference(mapped = true, kind = "origin", namespaceName = "", typeName = "", memberName = "", signature = "", member = "P:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.X")
    public final SVGAnimatedLength getX() {
        return (SVGAnimatedLength) x.getValue();
    }

    /**
     Gets the y. Corresponds to attribute y on the given <feMerge> element. The default value
     is "0%".
     see ISVGFilterPrimitiveStandardAttributes

     @return The y.
     */
    @ApiField
    @FieldMarker
    @DocReference(member = "F:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.y")
    private final AnimatedLengthPropertyMaker y = new AnimatedLengthPropertyMaker(this, "y", "0%");

    @Override
    @PreservedMember
    @ApiOverride
    @ApiMember()
    @DocReference(mapped = true, kind = "origin", namespaceName = "", typeName = "", memberName = "", signature = "", member = "P:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.Y")
    public final SVGAnimatedLength getY() {
        return (SVGAnimatedLength) y.getValue();
    }

    /**
     Initializes a new instance of the <see cref="SVGFEMergeElement"></see> class.

     @param qualifiedName   Qualified name.
     @param ownerDocument   The owner document.
     */
    @ApiType
    @DocReference(member = "M:Aspose.Html.Dom.Svg.Filters.SVGFEMergeElement.#ctor(DOMName,Document)")
    public SVGFEMergeElement(DOMName qualifiedName, HtmlDocument ownerDocument) {
        // Java runs super(...) before any field initialiser and before the assignments below.
        // While the SVGElement constructor runs, all five property makers are therefore still
        // null, so none of the getters here may be reached from it.
        super(qualifiedName, ownerDocument);
        // x and y are created by their field initialisers as soon as super returns. width, height
        // and result are final and must each be assigned exactly once in this body. Width and
        // height default to "100%"; x and y default to "0%".
        this.width = new AnimatedLengthPropertyMaker(this, "width", "100%");
        this.height = new AnimatedLengthPropertyMaker(this, "height", "100%");
        // result is created without a default value, unlike the four length attributes.
        this.result = new AnimatedStringPropertyMaker(this, "result");
    }
}
