/*
 * Represents one output page as a container glyph that holds a page size, optional margins and a
 * transform. Its draw method wraps the children's rendering in device page and graphics-state
 * calls. Drawing begins a page sized in points, clips to the margin box, applies the page
 * transform, shifts the origin by the top and left margins, draws the children, restores both
 * saved states, runs the render hook, then ends the page. The bounding box comes from the size
 * adjusted by the transform offsets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Margin;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.renderhooks.RenderHook;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.IRenderingContext;

@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.Layout.Page")
public class Page2 extends ContainerGlyph {
    /**
     * Null when the page is built from a bare size; drawing then skips both the clip and the
     * origin shift.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Layout.Page.margin")
    private Margin margin;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Layout.Page.transform")
    private Matrix2 transform;


    /**
     * Read in points by both getBoundingBox and draw, so it must be set before either is used.
     */
    private Size size;
    /// <summary>
    /// Gets or sets the size of the Page.
    /// </summary>

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Page.Size")
    public final Size getSize() {
        return this.size;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Page.Size")
    public final void setSize(Size value) {
        this.size = value;
    }


    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Page.BoundingBox")
    public RectangleF2 getBoundingBox() {
        // Starts at the origin with the page size in points. For example, 600 by 800 pt with
        // transform offsets 10 and 20 gives a box 610 wide and 780 high after the next two lines.
        RectangleF2 result = new RectangleF2(0, 0, (float) this.getSize().getWidth().getValue(UnitType.Pt),
                (float) this.getSize().getHeight().getValue(UnitType.Pt));
        result.setWidth(result.getWidth() + this.transform.getOffsetX());
        // The horizontal offset is added to the width while the vertical offset is subtracted from
        // the height.
        result.setHeight(result.getHeight() - this.transform.getOffsetY());
        return result;
    }

    /// <summary>
    /// Gets or sets the transform.
    /// </summary>
    /// <value>
    /// The transform.
    /// </value>
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Page.Transform")
    public final Matrix2 getTransform() {
        return this.transform;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Layout.Page.Transform")
    public final void setTransform(Matrix2 value) {
        this.transform = value;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Page.#ctor(HtmlDrawingPage)")
    public Page2(Page page) {
        // Delegates to the size constructor first, which also sets a new default transform.
        this(page.getSize());
        this.margin = page.getMargin();
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Page.#ctor(Size)")
    public Page2(Size size) {
        super(null);
        this.setSize(size);
        // Each page gets its own matrix, so draw and getBoundingBox see a null transform only if
        // setTransform is given null.
        this.transform = new Matrix2();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Page.Clone()")
    public Glyph2 duplicate() {
        // The copy shares this page's size and margin objects, but it gets the new default
        // transform from the constructor rather than this page's transform.
        Page2 page = new Page2(this.getSize());
        page.margin = this.margin;
        return page;
    }

    /// <summary>
    /// Draws the page on the device.
    /// </summary>
    /// <param name="context">The drawing context.</param>

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Page.Draw(IRenderingContext)")
    public void draw(IRenderingContext context) {
        // The page dimensions are converted to points once and reused for the device page and the
        // margin clip.
        float width = (float) this.getSize().getWidth().getValue(UnitType.Pt);
        float height = (float) this.getSize().getHeight().getValue(UnitType.Pt);
        context.getDevice().beginPage(new Size2(width, height));
        // This outer saved state holds the margin clip and the page transform; it is restored just
        // before the render hook runs.
        context.getDevice().saveGraphicsState();

        float top = 0;
        float left = 0;
        // Clip to the area inside the page margin.
        if (this.margin != null) {
            // An auto margin counts as zero, the same as a missing margin.
            top = (this.margin.getTop().isAuto() ? 0 : (float) this.margin.getTop().getLength().getValue(UnitType.Pt));
            left = (this.margin.getLeft().isAuto() ? 0 : (float) (
                    this.margin.getLeft().getLength().getValue(UnitType.Pt)));
            float right = (this.margin.getRight().isAuto() ? 0 : (
                    float) this.margin.getRight().getLength().getValue(UnitType.Pt));
            float bottom = (this.margin.getBottom().isAuto() ? 0 : (float) (
                    this.margin.getBottom().getLength().getValue(UnitType.Pt)));
            // Clipping is skipped when all four margins are zero. For example, width 600, height
            // 800 and margins top 20, left 30, right 10, bottom 40 give a clip rectangle at (30,
            // 20) sized 560 by 740.
            if (top != 0 || left != 0 || (right != 0 || bottom != 0)) {
                context.getDevice().addRectangle(
                        new RectangleF2(left, top, width - left - right, height - top - bottom));
                context.getDevice().clip(0);
            }
        }

        // Applied after the clip has been set, inside the outer saved state.
        context.getDevice().getGraphicsState().transform(transform);
        // This inner saved state holds the margin shift below, so both states can be undone in
        // reverse order after the children draw.
        context.getDevice().saveGraphicsState();

        // Moves the origin to the top-left corner of the margin box; with the example margins
        // above this is a shift of 30 right and 20 down.
        if (left != 0 || top != 0) {
            context.getDevice().getGraphicsState()
                    .transform(new Matrix2(1, 0, 0, 1, left, top));
        }


        // Draws the child glyphs through the container's draw while all of the page state is in
        // place.
        super.draw(context);
        // These two restores pair with the two saves above, inner first, which returns the device
        // to its state from before this page.
        context.getDevice().restoreGraphicsState();
        context.getDevice().restoreGraphicsState();

        // Runs after the page's graphics states are restored but before the page ends. A returned
        // Disposable is released at once, and null means there is nothing to release.
        Disposable disposable = RenderHook.INSTANCE.apply(context.getDocument(), context.getDevice());
        if (disposable != null) {
            disposable.dispose();
        }

        // Closes the page opened at the top of this method.
        context.getDevice().endPage();
    }
}
