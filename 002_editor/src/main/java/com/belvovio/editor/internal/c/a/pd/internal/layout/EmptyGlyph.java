/*
 * Stands for a glyph with no element and no visible output. Its bounding box is the shared empty
 * rectangle, drawing does nothing, and duplicating yields a fresh instance with the same lack of
 * state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.IRenderingContext;

@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.Layout.EmptyGlyph")
public class EmptyGlyph extends Glyph2 {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.EmptyGlyph.BoundingBox")
    public RectangleF2 getBoundingBox() {
        // Returns the shared constant itself rather than a new rectangle.
        return RectangleF2.EMPTY;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.EmptyGlyph.#ctor()")
    public EmptyGlyph() {
        // Passes null as the element, so this glyph is bound to no node.
        super(null);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.EmptyGlyph.Clone()")
    public Glyph2 duplicate() {
        // There are no fields to copy, so a new instance is a full duplicate.
        return new EmptyGlyph();
    }

    /**
     * The body is empty, so an empty glyph adds nothing to the rendered output.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.EmptyGlyph.Draw(IRenderingContext)")
    public void draw(IRenderingContext context) {
    }
}
