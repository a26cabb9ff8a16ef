/*
 * Caches the measured sizes of one element, turns them into final bounds, and paints the element's
 * border, shading, line effects and content. After each invalidate, getBounds measures once:
 * through a style sheet's block and inline layout, or, for a DrawingShape without one, through its
 * text measurement. calculateBounds then combines the cached sizes with the explicit and minimum
 * sizes and adds edge and caption allowances. drawChildren reads the block size cached by
 * getBounds, so until a measure has run the content bounds start from an empty size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.GraphicsContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ShapeLayout
{
    private GroupElement owner;
    /**
     * True once content has been measured since the last invalidate; getBounds then only
     * recomputes from the cached sizes.
     */
    private boolean dirty = false;
    /**
     * Block size from the style sheet's layoutBlock, which is also the basis for the content
     * bounds in drawChildren.
     */
    private Size2 baseBounds;
    /**
     * Inline size from the style sheet's layoutInline, added to the block size.
     */
    private Size2 extraBounds;

    /**
     * Text size measured through DrawingShape.computeBounds when there is no style sheet.
     */
    private Size2 lastBounds;

    public ShapeLayout(GroupElement owner)
    {
        // All caches start empty, so bounds taken before the first measure come only from explicit
        // or minimum sizes.
        this.baseBounds = Size2.EMPTY.copy();
        this.extraBounds = Size2.EMPTY.copy();
        this.lastBounds = Size2.EMPTY.copy();

        this.owner = owner;
    }

    public void invalidate()
    {
        // Clearing the flag makes the next getBounds run the layout again.
        this.dirty = false;
    }

    // Explicit width/height win; otherwise the measured content size is used, but not below the minimum.
    private Size2 calculateBounds()
    {
        float contentWidth = 0.0F;
        float contentHeight = 0.0F;

        // The owner must be a Dimensions; its explicit and minimum width and height drive the
        // result.
        Dimensions dims = TypeHelper.cast(this.owner, Dimensions.class);
        // Content width is summed only when no explicit width is set, and empty parts are skipped;
        // a block of 50 by 20 plus an inline of 30 by 10 gives content of 80 by 30.
        if (dims.getWidth() == 0.0F)
        {
            if (!this.baseBounds.isEmpty()) contentWidth += this.baseBounds.getWidth();
            if (!this.extraBounds.isEmpty()) contentWidth += this.extraBounds.getWidth();
        }

        if (dims.getHeight() == 0.0F)
        {
            if (!this.baseBounds.isEmpty()) contentHeight += this.baseBounds.getHeight();
            if (!this.extraBounds.isEmpty()) contentHeight += this.extraBounds.getHeight();
        }

        // Edge and caption allowances apply only when the owner has a UiContainer child.
        UiContainer uiContainer = TypeHelper.cast(this.owner.getChild(UiContainer.getUiName()), UiContainer.class);
        if (uiContainer != null)
        {
            // Edge thickness counts twice, once per side, and only when exactly one edge matches
            // and it is neither INVISIBLE nor HIDDEN; a thickness of 2 adds 4 to the height.
            NodeList2 list = uiContainer.selectNodes("..#edge[*]");
            if (list.getNodes().size() == 1)
            {
                SvgEdgeElement edge = TypeHelper.cast(list.getNodes().get_Item(0), SvgEdgeElement.class);
                if ((!edge.getPresence().equals(PdfEnumParser.ValueFormat.INVISIBLE)) && (!edge.getPresence().equals(PdfEnumParser.ValueFormat.HIDDEN))) contentHeight += (edge.getThickness() * 2.0F);
            }

            // A caption adds a fifth of its font size to the height, using the caption's own font
            // or else the owner's; a size of 10 adds 2.
            Caption caption = TypeHelper.cast(this.owner.getChild(Caption.tagName()), Caption.class);
            if (caption != null)
            {
                FontStyle font = TypeHelper.cast(caption.getChild(FontStyle.getFontName()), FontStyle.class);
                if (font == null) font = TypeHelper.cast(this.owner.getChild(FontStyle.getFontName()), FontStyle.class);
                if (font != null) contentHeight += font.getSize() * 0.2F;
            }

        }

        // floatToRawIntBits is zero only for positive zero, so any other stored value is used as
        // is and the minimum is not applied; a zero width with minW 100 and content 80 yields 100.
        return new Size2(Float.floatToRawIntBits(dims.getWidth()) == 0 ? MathHelper.max(dims.getMinWidth(), contentWidth) : dims.getWidth(), Float.floatToRawIntBits(dims.getHeight()) == 0 ? MathHelper.max(dims.getMinHeight(), contentHeight) : dims.getHeight());
    }

    // Measures the content once after invalidate(); later calls only recompute from the cached sizes.
    public Size2 getBounds()
    {
        if (this.dirty) return calculateBounds();

        this.dirty = true;

        // With a style sheet, layoutBlock fills the one-element array with dimensions that are
        // then passed to layoutInline.
        ContentLayoutBase styleSheet = this.owner.findStyleSheet();
        if (styleSheet != null)
        {
            Dimensions[] dims = { null };
            Size2 block = styleSheet.layoutBlock(this.owner, dims);
            block.set(this.baseBounds);

            Dimensions inline = dims[0];
            Size2 box = styleSheet.layoutInline(this.owner, inline);
            box.set(this.extraBounds);
        }
        else
        {
            // Without a style sheet only a DrawingShape owner can measure itself; other owners
            // keep their cached sizes.
            DrawingShape self = TypeHelper.cast(this.owner, DrawingShape.class);
            if (self != null)
            {
                Size2 bounds = self.computeBounds(this.owner);
                bounds.set(this.lastBounds);
            }

        }

        return calculateBounds();
    }

    public void draw(GraphicsContext g, PointF2 location, Size2 size)
    {
        Canvas canvas = new Canvas();
        // With an identity transform, positions come from location and size alone, and rotation is
        // passed separately to each painter.
        canvas.setTransform(new Matrix2());

        float rotate = TypeHelper.convert(this.owner.getAttribute("rotate").getValue(), Float.TYPE).floatValue();

        // Presence value 3 skips the border, shading and effects.
        boolean visible = TypeHelper.convert(this.owner.getAttribute("presence").getValue(), PdfEnumParser.ValueFormat.class).getValue() != 3;
        ContentLayoutBase layout = this.owner.findStyleSheet();
        // Border, shading and line effects go onto the canvas in this order, and are skipped when
        // the style sheet is a ButtonElement.
        if (visible && (!TypeHelper.isInstance(layout, ButtonElement.class)))
        {
            BorderElement attrBorder = TypeHelper.cast(this.owner.getChild(BorderElement.defaultName()), BorderElement.class);
            drawWrapper(attrBorder, canvas, location.copy(), size.copy(), rotate, false);

            drawShading(canvas, location.copy(), size.copy(), rotate);

            drawEffects(canvas, location.copy(), size.copy(), rotate);
        }

        // With a style sheet the canvas is handed to drawChildren. Otherwise the rendered text
        // goes onto the canvas, the canvas goes to the graphics context, and an image attached to
        // the Text2 child is painted afterwards.
        if (layout != null)
        {
            drawChildren(canvas, layout, g, location.copy(), size.copy(), rotate, visible);
        }
        else
        {
            DrawingShape self = TypeHelper.cast(this.owner, DrawingShape.class);
            if (self != null)
            {
                RectangleF2 bounds = new RectangleF2(location.copy(), size.copy());
                canvas.add((ApsNode) self.render(bounds, rotate));
            }
            g.add(canvas);

            Text2 text = TypeHelper.cast(this.owner.getChild(Text2.tagName()), Text2.class);
            if (text != null)
            {
                Image2 image = TypeHelper.cast(text.getAttributes().getAttribute(Image2.getElementName()), Image2.class);
                if (image != null) image.render(g, location.copy(), size.copy());

            }

        }

    }

    private void drawChildren(Canvas canvas, ContentLayoutBase layout, GraphicsContext g, PointF2 location, Size2 size, float rotate, boolean visible)
    {
        // Content bounds come from the cached block size; index 0 is used for the outer drawing
        // and index 1 for the inner border and content.
        RectangleF2[] bounds = layout.computeContentBounds(new RectangleF2(location.copy(), size.copy()), this.baseBounds.copy());

        if (visible)
        {
            BorderElement innerBorder = TypeHelper.cast(layout.getChild(BorderElement.defaultName()), BorderElement.class);
            // The style sheet's own border is drawn as an inner border around the content
            // rectangle.
            drawWrapper(innerBorder, canvas, bounds[1].getLocation().copy(), bounds[1].getSize().copy(), rotate, true);
        }

        Canvas backDrawing = layout.buildOuterDrawing(bounds[0].copy(), rotate);
        if (backDrawing != null) canvas.add((ApsNode) backDrawing);

        Canvas drawing = layout.buildDrawing(bounds[1].copy(), rotate);
        // The inner drawing takes over the canvas contents; the canvas and the drawing are then
        // passed to arrange with the inner rectangle.
        if (drawing != null) drawing.add(canvas.getContents());

        layout.arrange(canvas, drawing, g, bounds[1].getLocation().copy(), bounds[1].getSize().copy());
    }

    private void drawShading(Canvas canvas, PointF2 location, Size2 size, float rotate)
    {
        // A RectangleNode child takes precedence; otherwise one stored as an attribute of the
        // Text2 child is used, and without either nothing is shaded.
        RectangleNode shade = TypeHelper.cast(this.owner.getChild(RectangleNode.getRectangleName()), RectangleNode.class);
        if (shade == null)
        {
            Text2 text = TypeHelper.cast(this.owner.getChild(Text2.tagName()), Text2.class);
            if (text != null) shade = TypeHelper.cast(text.getAttributes().getAttribute(RectangleNode.getRectangleName()), RectangleNode.class);
        }

        if (shade != null) shade.drawAppearance(canvas, location.copy(), size.copy(), rotate, 3, false);
    }

    private void drawEffects(Canvas canvas, PointF2 location, Size2 size, float rotate)
    {
        // Uses the same lookup as shading: the owner's own LineElement child first, then the Text2
        // child's attribute.
        LineElement line = TypeHelper.cast(this.owner.getChild(LineElement.getElementName()), LineElement.class);
        if (line == null)
        {
            Text2 text = TypeHelper.cast(this.owner.getChild(Text2.tagName()), Text2.class);
            if (text != null) line = TypeHelper.cast(text.getAttributes().getAttribute(LineElement.getElementName()), LineElement.class);
        }

        if (line != null) line.drawLine(canvas, location.copy(), size.copy(), rotate);
    }

    private void drawWrapper(BorderElement border, Canvas canvas, PointF2 location, Size2 size, float rotate, boolean isInner)
    {
        // A missing border draws nothing.
        if (border != null) border.layoutChild(canvas, location.copy(), size.copy(), rotate, 3, isInner);
    }
}
