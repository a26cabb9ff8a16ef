/*
 * Walks an APS page as a visitor and builds a parallel output tree: canvases, paths, figures,
 * segments, images and form items are copied under a stack of open container nodes, while glyph
 * runs are split into per-character text items placed into layout nodes. Three stacks move with
 * the start/end visit pairs: nodeStack holds the open container, matrixStack the accumulated
 * canvas transform, and clipStack the clip bounds of canvases. canvasList mirrors the open
 * canvases so that flushLayerAt can rebuild the chain as fresh childless copies under a new layout
 * node whenever a new text layer is needed. Paths, images and glyphs are kept only where they meet
 * the intersection of the page bounds and the pushed clips. options must be assigned before
 * convertPage, since nearly every visit reads it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.CheckBoxField;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.FlagIndexMap;
import com.belvovio.editor.internal.foundation.rendering.FormComboBox;
import com.belvovio.editor.internal.foundation.rendering.FormFieldText;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.RenderNode;
import com.belvovio.editor.internal.foundation.rendering.boundsVisitor;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas4;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.FontMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Matrix;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextEdgeMarker;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.relations.ElementRelations;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;

import java.util.LinkedList;
import java.util.Stack;

/// <summary>
/// Visits an APS page and builds a simplified tree of layout nodes from it.
/// </summary>
public class ApsPageConverter extends ApsVisitor {
    /**
     * Open containers of the output tree; each start visit pushes, its end visit pops, and new
     * nodes are added as children of the top entry.
     */
    private final Stack<ContainerNode> nodeStack = new Stack<ContainerNode>();
    /**
     * Each entry already combines all enclosing canvas transforms, so the top alone is the full
     * current transform; copyCanvas pushes and visitCanvasEnd pops.
     */
    private final Stack<Matrix> matrixStack = new Stack<Matrix>();
    /**
     * Set at page start and used as the vertical translation of every flip matrix (1, 0, 0, -1, 0,
     * pageHeight) built in this class.
     */
    private float pageHeight;

    /**
     * When true, bitmap allocation that fails with an out-of-memory or argument error is retried
     * at a smaller size, up to the retry count passed in.
     */
    public boolean retryOnFailure = true;
    /**
     * Read without a null check by the visit methods and by copyPath, copyCanvas and resolveFont,
     * so it must be set before convertPage.
     */
    public LayoutOptions options;

    /// <summary>
    /// Push the 'clip rectangle' on the stack when a canvas with a clip is processed.
    /// </summary>
    private final Stack<Rectangle> clipStack = new Stack<Rectangle>();
    /**
     * Chooses, in visitImage and copyCanvas, whether images are rasterised into a new bitmap
     * instead of being wrapped in a canvas and kept as vector nodes.
     */
    private boolean passThrough = false;

    public boolean getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(boolean value) {
        passThrough = value;
    }

    /**
     * Source of the string ids given to new nodes; most callers preincrement it, and
     * visitPageStart resets it to zero for each page.
     */
    private int idCounter = 0;

    /// <summary>
    /// keeps a stack of contents run elements that will be used as container nodes for
    /// building the result tree.
    /// </summary>
    private final Stack<LayoutNode> resultStack = new Stack<LayoutNode>();

    /// <summary>
    /// Keeps a list of canvas's that follow the graphics state and concatenates these
    /// when a single canvas is required.
    /// </summary>
    private final ObjectStack<Canvas> canvasList = new ObjectStack<Canvas>();

    /// <summary>
    /// The bounds of the page.
    /// </summary>
    private Rectangle pageBounds = Rectangle.Empty.deepClone();

    /// <summary>
    /// Gets the current result node that is being processed.
    /// </summary>
    private LayoutNode currentResult = null;

    /// <summary>
    /// Gets the last result node that was processed.
    /// </summary>
    private LayoutNode lastResult = null;
    /**
     * Offset of the last flushed layer; flushLayerAt skips creating a layer when text is pending
     * and the requested offset equals this value.
     */
    private float lastOffset = 0;
    /**
     * True after a glyph run has been placed and no other node has been added since; addNode
     * clears it, so the next glyph run may start a new flattened layer.
     */
    private boolean pendingText = false;
    /**
     * Each allocation retry shrinks both sides to about two thirds, e.g. 3000 x 1500 becomes 2000
     * x 1000.
     */
    private static final float retryScale = 0.6666667F;

    /**
     * Characters matched by this switch force, in single-flattened mode, a glyph into a flattened
     * layer of its own, both in visitGlyphs and in rotateGlyphsIndividually.
     */
    private boolean isCombiningMark(char ch) {
        switch ((int) ch) {
            case '`':
            case 0x2C6:
            case 0x2CA:
            case 0x2CB:
            case 0x2CE:
            case 0x2CF:
            case 0x2DD:
            case 0x2DF:
            case 0x2F4:
            case 0x2F5:
            case 0x2F6:
                return true;
            default:
                return false;
        }
    }

    /// <summary>
    /// Converts an APS page into a tree of layout nodes.
    /// </summary>
    /// <param name="page">The Aps page to process.</param>
    /// <returns>The root layout node.</returns>
    public LayoutNode convertPage(Page2 page) {
        // The visitor callbacks fill resultStack; after the walk the top entry is the layout
        // returned, normally the root pushed in visitPageStart.
        page.accept(this);
        var result = resultStack.pop();
        if (result == null) {
            throw new ArgumentException2("Structure of ApsPage object is not valid");
        }

        // The most recently created layout node, root or flushed layer, is flagged as modified
        // before returning.
        if (lastResult != null) {
            lastResult.setModified(true);
        }

        return result;
    }

    @Override
    public void visitPageStart(Page2 page) {
        // These bounds are the starting rectangle of computeClipBounds, so content is always
        // clipped at least to the page.
        pageBounds = new Rectangle(0, 0, page.getWidth(), page.getHeight());

        var element = new Element2();

        // Root layout node; it also becomes the current and last result so text before any flush
        // lands in it.
        var layout = new LayoutNode(element, true);
        currentResult = layout;
        lastResult = currentResult;
        resultStack.push(layout);
        // The root element is the first open container, so top-level canvases and nodes attach to
        // it.
        nodeStack.push(element);
        // Ids restart for each page, so they are unique only within one page.
        idCounter = 0;

        pageHeight = page.getHeight();
    }

    @Override
    public void visitCanvasStart(Canvas canvas) {
        // copyCanvas pushes the canvas transform and, when the canvas clip lies inside the current
        // clip, its bounds; visitCanvasEnd pops both.
        var copy = copyCanvas(canvas);
        nodeStack.peek().addChild(copy);

        // canvasList tracks the open canvas chain so flushLayerAt can rebuild it as fresh copies.
        canvasList.push(copy);
        nodeStack.push(copy);
    }

    @Override
    public void visitCanvasEnd(Canvas canvas) {
        // The clip pop is keyed on the source canvas having graphics and on the stack being
        // non-empty, mirroring the push done in copyCanvas.
        if (canvas.getGraphics() != null) {
            if (clipStack.size() > 0) {
                clipStack.pop();
            }
        }
        popTransform();

        // Pops either the copy pushed in visitCanvasStart or the childless copy that flushLayerAt
        // put in its place.
        var copy = canvasList.pop();
        // The closed canvas receives the current counter value without incrementing it, so it
        // shares its id with the last item created before it.
        if (options.isSingleFlattened()) {
            copy.setId(Int32Helper.toText(idCounter));
        }

        nodeStack.pop();
    }

    @Override
    public void visitGlyphs(GlyphRun glyphs) {

        // mat maps glyph space to page space: the text matrix (or identity), the optional flips,
        // then the canvas transform.
        Matrix mat;
        if (glyphs.getTextMatrix() == null) {
            mat = new Matrix();
        } else {
            mat = glyphs.getTextMatrix().deepClone();
        }

        //undo the page flip
        if (options.getLevel() != 1) {

            // A text matrix first gets its own y-flip at position 0; the page flip translated by
            // pageHeight is then inserted at position 1, so a run without a text matrix gets only
            // the page flip.
            if (glyphs.getTextMatrix() != null) {
                var m1 = new Matrix(1, 0, 0, -1, 0, 0);
                mat.insertTransform(m1, 0);
            }

            var m2 = new Matrix(1, 0, 0, -1, 0, pageHeight);
            mat.insertTransform(m2, 1);
        }

        // Inserting the accumulated canvas transform makes mat include every enclosing canvas.
        mat.insertTransform(currentTransform(), 1);

        //get the rotation
        float rotation;
        // Rotation in degrees is atan2(c, d), rounded; level 1 uses the combined matrix, other
        // levels only the raw text matrix. For example c = 0.5 and d = 0.866 give 30 degrees.
        if (options.getLevel() == 1) {
            //use the Matrix to get the rotation
            rotation = TypeHelper.roundFloat(MathUtil.atan2(mat.getC(), mat.getD()) * 180 / Math.PI, 14);
        } else {
            rotation = glyphs.getTextMatrix() == null
                    ? 0
                    : TypeHelper.roundFloat(Double.valueOf(MathUtil.atan2(glyphs.getTextMatrix().getC(), glyphs.getTextMatrix().getD()) * 180 / Math.PI), 14);
        }

        // Bold is synthesised only when borders are enabled and the run's emphasis has a thickness
        // of at least 1.
        boolean bold = options.hasBorder() && glyphs.getEmphasis() != null && glyphs.getEmphasis().getThickness() >= 1;
        boolean italic = false;
        // Rotations of 0.1 degree or less count as upright. A slant between 5 and 20 degrees on
        // horizontal text becomes italic and stays on the normal path; other rotations are split
        // into rotated glyphs (single-flattened with spacing), wrapped whole in a marker node at
        // level 0, or else fall through unrotated.
        if (MathUtil.abs(rotation) > 0.1F) {
            if (MathUtil.abs(rotation) > 5 && MathUtil.abs(rotation) < 20 && (glyphs.getFontInfo().isVertical() == false)) {
                italic = true;
            } else if (options.isSingleFlattened() && glyphs.getSpacing() != null) {
                rotateGlyphsIndividually(glyphs, mat, -rotation);
                return;
            } else if (options.getLevel() == 0) {
                this.nodeStack.peek().addChild(TextEdgeMarker.createPageNode(glyphs, ++idCounter, mat)); // create the node under the mark element
                return;
            }
        }


        //start a new layer if one is needed
        flushLayer(null);

        // Marks text as pending so later glyph runs with the same offset join this layer until a
        // non-text node arrives.
        this.pendingText = true;

        boolean applyTransform;
        FontMetrics fontMetrics;
        boolean[] applyTransformOut = new boolean[]{false};
        FontMetrics[] fontMetricsOut = new FontMetrics[]{null};
        // Start of the run in page coordinates; each character box below is offset from this
        // point.
        PointF position = mat.transformPoint(glyphs.getPosition().deepClone()).deepClone();
        // resolveFont returns false when the chosen font has size zero; the run is then dropped
        // with no items.
        if (!resolveFont(glyphs, mat, applyTransformOut, fontMetricsOut, italic, bold))
            return;
        applyTransform = applyTransformOut[0];
        fontMetrics = fontMetricsOut[0];

        String text = glyphs.getText();
        // Intersection of page bounds and all pushed clips, computed once for the whole run.
        Rectangle clippingRect = computeClipBounds().deepClone(); //get the clipping region
        int whiteSpaceOffset = 0;

        // With per-glyph spacing each character becomes its own GlyphRun; without it the run is
        // emitted as a single item in the else branch.
        if (glyphs.getSpacing() != null) {
            // Below, getWeight(i) is used as the advance of character i and getSize(i) as its own
            // offset from the pen.
            FlagIndexMap spacing = new FlagIndexMap(glyphs.getSpacing(), text.length()); //skip leading spaces that carry the -1 weight
            // Leading spaces with weight -1 in a space font are skipped; for " ab" with weights
            // -1, 5, 5 processing starts at index 1.
            for (int i = 0; i < spacing.getLength() && i < text.length(); i++) {
                if (text.charAt(i) == ' ' && ElementRelations.isSpaceFont(fontMetrics) && Single.isEqual(spacing.getWeight(i), -1)) {
                    whiteSpaceOffset++;
                }
                else {
                    break;
                }
            }

            float offset = 0;
            // offset accumulates the advances of processed characters in unscaled units; positions
            // scale it by |a|.
            for (int i = whiteSpaceOffset; i < spacing.getLength(); i++) {
                // Spacing entries past the end of the text have no character and are ignored.
                if (i >= text.length())
                    continue;

                PointF newPos = position.deepClone();
                char ch = text.charAt(i);

                // w1 is the glyph width from the font info, in the same units as the spacing
                // weights.
                float w1 = glyphs.getFontInfo().getGlyph(CharHelper.toText(ch)).getWidth();

                float nextSpace = spacing.getWeight(i);
                float glyphOffset = spacing.getSize(i);
                //zero-width glyphs are skipped unless they are combining marks; bidi embedding characters are always skipped
                if ((!Single.isEqual(nextSpace, 0) || !Single.isEqual(w1, 0) || ch >= 768 && (ch <= 879 || ch >= 2304) && ch <= 2431) && (ch < 0x202a || ch > 0x202e)) {
                    //characters that map to the font's default glyph only advance the offset
                    if (options.getLevel() == 1 && fontMetrics.getFont().getCharMap().getGlyphIndex(ch) == fontMetrics.getFont().getCharMap().getDefaultGlyphIndex()) {
                        // Such a character still moves the pen by its advance but produces no
                        // item.
                        offset += nextSpace;

                        continue;
                    }

                    //Replace the -1 weight with the glyph width else this affects the text measurement
                    if (Single.isEqual(nextSpace, -1)) {
                        // For example a space of width 0.25 with weight -1 then advances by 0.25.
                        nextSpace = w1;
                    }

                    SizeF sz = fontMetrics.measureString(CharHelper.toText(ch));
                    // Fallback height is ascent minus descent over units per em, e.g. (800 -
                    // (-200)) / 1000 = 1.0.
                    if (Single.isEqual(sz.getHeight(), 0)) {
                        sz.setHeight((float) (fontMetrics.getFont().getAscent() - fontMetrics.getFont().getDescent()) / fontMetrics.getFont().getUnitsPerEm());
                    }

                    // Width is the glyph width scaled by |a|; the height is scaled by d/a only
                    // when resolveFont chose to keep a non-uniform transform.
                    SizeF m = new SizeF(MathUtil.abs(mat.getA() * w1), applyTransform ? (sz.getHeight() * mat.getD() / mat.getA()) : sz.getHeight());
                    // x moves by the glyph's own offset plus the accumulated offset, both scaled
                    // by |a|; y stays on the baseline.
                    PointF adjust = new PointF(newPos.getX() + MathUtil.abs(mat.getA() * glyphOffset) + MathUtil.abs(mat.getA() * offset), newPos.getY());
                    //avoid a zero width so that the intersection is never empty
                    if (Single.isEqual(m.getWidth(), 0)) {
                        m.setWidth(0.0001f);
                    }

                    //a glyph is only shown when enough of its ascender height lies inside the clip;
                    //the required ratio grows for small ascenders
                    float minClipRatio = 0.5f;
                    // Only level 0 raises the ratio: an ascender below 10 needs 80%, below 12
                    // needs 70%, below 15 needs 60%, otherwise 50%; with ascender 11 the clipped
                    // box must be taller than 7.7.
                    if (options.getLevel() == 0) {
                        if (fontMetrics.getAscender() < 10) {
                            minClipRatio = 0.8f;
                        } else if (fontMetrics.getAscender() < 12) {
                            minClipRatio = 0.7f;
                        } else if (fontMetrics.getAscender() < 15) {
                            minClipRatio = 0.6f;
                        }
                    }

                    // A glyph passes when clipping is skipped (level 1 or no clips) or its box,
                    // whose top sits one ascender above the baseline, is cut by the clip to more
                    // than the required height; a space of a space font also needs to be narrower
                    // than the font's space, nested, or at level 0.
                    if ((options.getLevel() == 1 || clipStack.size() == 0 || Rectangle.intersect(clippingRect.deepClone(), new Rectangle(new PointF(adjust.getX(), adjust.getY() - fontMetrics.getAscender()), m.deepClone())).getHeight() > fontMetrics.getAscender() * minClipRatio)
                            && (ch != ' ' || !ElementRelations.isSpaceFont(fontMetrics) || m.getWidth() < fontMetrics.getCharWidth(' ') || options.isNested() || options.getLevel() == 0)) {
                        String s = CharHelper.toText(ch);

                        GlyphRun item = new GlyphRun(fontMetrics, glyphs.getFillColor(), glyphs.getStrokeColor(), adjust.deepClone(), s, m.deepClone(), glyphs.getRenderMode());
                        // Every kept character receives its own id from the counter.
                        item.setId(Int32Helper.toText(++idCounter));
                        item.setRenderState(glyphs.getRenderState());

                        //glyphs much wider than their advance, and spacing marks, get a flattened layer of their own
                        boolean layeredText = false;
                        // For example w1 = 0.9 with an advance of 0.5 exceeds 0.75, so the glyph
                        // is flushed into a layer before and after it is added.
                        if (options.isSingleFlattened() && ((w1 > 1.5F * nextSpace) || isCombiningMark(ch))) {
                            layeredText = true;
                            // flushPendingLayer clears pendingText first, so flushLayer cannot
                            // skip the new layer.
                            flushPendingLayer(); //create a new flattened node
                        }

                        boolean visible = true;
                        // At level 1 the clip was ignored by the filter above, so it is evaluated
                        // here instead.
                        if (clipStack.size() != 0 && options.getLevel() == 1) {
                            Rectangle ns = new Rectangle(new PointF(adjust.getX(), adjust.getY() - fontMetrics.getAscender()), m.deepClone());
                            Rectangle ri = Rectangle.intersect(clippingRect.deepClone(), ns.deepClone()).deepClone();
                            // Clip bottom 100 with a glyph from 90 to 110 and height 20: ceil(100)
                            // + 1 = 101 < 110 and ceil(10) + 1 = 11 < 20, so the glyph stays
                            // visible with overflow_h "10"; boxes not cut this way but too short
                            // are hidden.
                            if (!isOutsideClip(ri) && MathUtil.ceil((double) ri.getBottom()) + 1.0 < MathUtil.floor(ns.getBottom()) && MathUtil.ceil((double) (ns.getBottom() - ri.getBottom())) + 1.0 < MathUtil.floor(m.getHeight())) {
                                //record how far the bottom of the clip lies below the top of the glyph
                                item.getAttributes().put("overflow_h", Single.toText(clippingRect.getBottom() - ns.getTop(), "0.##", CultureInfo2.getInvariant()));
                            } else if (ri.getHeight() <= fontMetrics.getAscender() * minClipRatio) {
                                visible = false;
                            }
                        }

                        // Level-0 spaces from a space font are never emitted, even when visible.
                        if (visible && (!item.getText().equals(" ") || options.getLevel() != 0 || !ElementRelations.isSpaceFont(fontMetrics))) {
                            // In bold mode the item goes into a marker node under the open
                            // container instead of into the current layout.
                            if (options.isBold()) {
                                nodeStack.peek().addChild(TextEdgeMarker.createPageNode(item, ++idCounter));
                            } else
                                currentResult.addNode(item);

                            // The full matrix is stored only for the non-uniform scaling chosen by
                            // resolveFont.
                            if (applyTransform)
                                item.setTransform(mat.deepClone());

                            // Font size is the advance scaled by a, e.g. a = 12 and advance 0.5
                            // give 6.
                            item.setFontSize(TypeHelper.box(mat.getA() * nextSpace));
                            if (layeredText) {
                                flushPendingLayer(); //create a new flattened node
                            }
                        }
                    }

                    // Clipped and hidden glyphs still advance the pen; characters rejected by the
                    // zero-width and embedding test do not.
                    offset += nextSpace;
                }
            }
        } else {
            //add the glyph run as a whole
            SizeF measured = fontMetrics.measureString(glyphs.getText()).deepClone();

            // The declared size is replaced by the measured one when it is zero or the measured
            // width is more than twice as large; if only the height is, only the height changes.
            // Declared 40 x 10 measured as 100 x 12 becomes 100 x 12.
            if (Single.isEqual(glyphs.getSize().getWidth(), 0) || Single.isEqual(glyphs.getSize().getHeight(), 0)) {
                glyphs.setSize(measured.deepClone());
            } else if (measured.getWidth() / glyphs.getSize().getWidth() > 2) {
                glyphs.setSize(measured.deepClone());
            } else if (measured.getHeight() / glyphs.getSize().getHeight() > 2) {
                glyphs.setSize(new SizeF(glyphs.getSize().getWidth(), measured.getHeight()));
            }

            // Without clips the run is always added; otherwise it only needs a non-empty overlap
            // with the clip, unlike the ratio test used per glyph.
            if (clipStack.size() == 0 || !Rectangle.intersect(clippingRect.deepClone(), new Rectangle(position.deepClone(), glyphs.getSize().deepClone())).isEmpty()) {
                GlyphRun item = new GlyphRun(fontMetrics, glyphs.getFillColor(), glyphs.getStrokeColor(), position.deepClone(), glyphs.getText(), glyphs.getSize().deepClone(), glyphs.getRenderMode());
                item.setId(Int32Helper.toText(++idCounter));
                item.setRenderState(glyphs.getRenderState());
                // Font size here is a times the run width, not an advance as in the per-glyph
                // path.
                item.setFontSize(mat.getA() * glyphs.getSize().getWidth());
                if (options.isBold())
                    this.nodeStack.peek().addChild(TextEdgeMarker.createPageNode(item, ++idCounter));
                else
                    currentResult.addNode(item);
            }
        }
    }

    /**
     * Called for rotated runs in single-flattened mode with the negated rotation; negating again
     * means the layer offset equals the original rotation in degrees, so consecutive runs at the
     * same angle share a layer.
     */
    public void rotateGlyphsIndividually(GlyphRun glyphs, Matrix mat, float rotation) {
        flushLayerAt(null, -rotation);
        this.pendingText = true;

        // The source run itself consumes one counter value before its characters are numbered.
        glyphs.setId(Int32Helper.toText(++idCounter));

        PointF position = glyphs.getPosition().deepClone();
        // Font size is the length of the matrix row (a, b), which rotation leaves unchanged; a = 6
        // and b = 8 give 10.
        float fontSize = (float) MathUtil.sqrt(MathUtil.pow(mat.getA(), 2) + MathUtil.pow(mat.getB(), 2));

        // Without spacing nothing is emitted, although the layer has already been flushed.
        if (glyphs.getSpacing() == null) {
            return;
        }

        FlagIndexMap spacing = new FlagIndexMap(glyphs.getSpacing(), glyphs.getText().length());
        float offset = 0;
        // One FontMetrics is built straight from the run's font for all characters, bypassing
        // resolveFont.
        FontMetrics fontMetrics = new FontMetrics(fontSize * glyphs.getFontInfo().getSize(), glyphs.getFontInfo().getFlags(), glyphs.getFontInfo().getFont());

        for (int i = 0; i < spacing.getLength(); i++) {
            if (i >= glyphs.getText().length())
                continue;

            PointF pos1 = position.deepClone();
            float nextSpace = spacing.getWeight(i);
            float glyphOffset = spacing.getSize(i);
            // Glyph box from font info; a zero height falls back to ascent minus descent per em
            // and a zero width to the advance.
            SizeF m = glyphs.getFontInfo().getGlyph(CharHelper.toText(glyphs.getText().charAt(i))).deepClone();
            if (Single.isEqual(m.getHeight(), 0)) {
                m.setHeight((float) (glyphs.getFontInfo().getFont().getAscent() - glyphs.getFontInfo().getFont().getDescent()) / glyphs.getFontInfo().getFont().getUnitsPerEm());
            }
            if (Single.isEqual(m.getWidth(), 0)) {
                m.setWidth(nextSpace);
            }

            // Unlike visitGlyphs, offsets are unscaled here; mx maps them into page space
            // afterwards.
            PointF adjust = new PointF(pos1.getX() + glyphOffset + offset, pos1.getY());
            boolean layeredText = false;
            if (options.isSingleFlattened() && ((m.getWidth() > 1.5F * nextSpace) || isCombiningMark(glyphs.getText().charAt(i)))) {
                layeredText = true;
            }

            String s = CharHelper.toText(glyphs.getText().charAt(i));

            //rotate the glyph box back and apply the text matrix
            Matrix mx = new Matrix();
            // The box is rotated by the layer rotation, then mat is applied; the min and max of
            // the two mapped corners give an axis-aligned box.
            mx.rotate(-rotation);
            mx.concatenate(mat);
            PointF[] pts = new PointF[]{adjust, new PointF(adjust.getX() + m.getWidth(), adjust.getY() + m.getHeight())};
            mx.transformPoints(pts);

            GlyphRun item = new GlyphRun(fontMetrics, glyphs.getFillColor(), glyphs.getStrokeColor(), new PointF(MathUtil.min(pts[0].getX(), pts[1].getX()), MathUtil.min(pts[0].getY(), pts[1].getY())), s, new SizeF(MathUtil.abs(pts[0].getX() - pts[1].getX()), MathUtil.abs(pts[0].getY() - pts[1].getY())), glyphs.getRenderMode());
            item.setId(Int32Helper.toText(++idCounter));
            item.setRenderState(glyphs.getRenderState());
            if (layeredText) {
                flushPendingLayer(); //create a new flattened node
            }

            // Items always go into the current layout, with no clip test and no bold marker.
            currentResult.addNode(item);
            item.setFontSize(TypeHelper.box(fontSize * nextSpace));
            if (layeredText) {
                flushPendingLayer(); //create a new flattened node
            }

            offset += nextSpace;
        }
    }

    /**
     * Forces a new layer: pendingText is cleared so flushLayer's skip check fails, then set again
     * so following glyphs stay in that layer.
     */
    private void flushPendingLayer() {
        this.pendingText = false;
        flushLayer(null);
        this.pendingText = true;
    }

    @Override
    public void visitPathStart(PathObject node) {
        // copyPath assigns an id and folds in the page flip; the copy becomes the container for
        // the path's figures.
        var copy = copyPath(node);
        addNode(copy);

        nodeStack.push(copy);
    }

    @Override
    public void visitPathEnd(PathObject node) {
        // The copy pushed in visitPathStart is on top here, with its figures already built under
        // it.
        var copy = (PathObject) nodeStack.pop();
        ContainerNode parent = nodeStack.peek();

        //Transform the bounds of the path to see if it lies inside the clipping region
        boundsVisitor visitor = new boundsVisitor();
        // Path bounds in path space are mapped by the canvas transform before the clip test.
        Rectangle bounds = visitor.boundsOf(copy);

        //Transform the bounds
        bounds = currentTransform().transformRect(bounds);

        //Left and Right can be inverted or zero-width
        bounds = Rectangle.fromEdges(Math.min(bounds.getLeft(), bounds.getRight()), Math.min(bounds.getTop(), bounds.getBottom()),
                Math.max(bounds.getLeft(), bounds.getRight()), Math.max(bounds.getTop(), bounds.getBottom()));

        //drop the path when it lies outside the clip
        if (Rectangle.intersect(computeClipBounds(), bounds).isEmpty()) {
            // A path wholly outside the clip is removed after its children were built.
            parent.removeChild(copy);
        }
    }

    @Override
    public void visitPathFigureStart(PathFigure node) {
        // The new figure shares the source segment list; segments are later added to it again by
        // addNode.
        var copy = copyPathFigure(node);
        addNode(copy);

        nodeStack.push(copy);
    }

    @Override
    public void visitPathFigureEnd(PathFigure node) {
        nodeStack.pop();
    }

    @Override
    public void visitPolyLineSegment(BezierSegment2 node) {
        // Segments are attached as given, not copied.
        addNode(node);
    }

    @Override
    public void visitBezierSegment(BezierSegment3 node) {
        addNode(node);
    }

    @Override
    public void visitImage(ImageNode node) {
        // The id is assigned before either branch, so both the raster and the vector paths consume
        // one counter value.
        node.setId(Int32Helper.toText(++idCounter));
        if (passThrough) {
            // Rasterisation adds the result to the top layout node rather than the open container.
            drawImageRaster(node);
        } else {
            // Otherwise the image is wrapped in a canvas with an identity transform and kept only
            // if its transformed bounds meet the clip.
            var canvas = new Canvas();
            canvas.setResources(new Matrix());
            canvas.addChild(node);

            Rectangle bounds = new Rectangle(0, 0,
                    node.getSize().getWidth(),
                    node.getSize().getHeight());
            // Image bounds are mapped by the canvas transform and normalised so inverted edges
            // still give a valid rectangle.
            bounds = currentTransform().transformRect(bounds);
            bounds = Rectangle.fromEdges(Math.min(bounds.getLeft(), bounds.getRight()), Math.min(bounds.getTop(), bounds.getBottom()),
                    Math.max(bounds.getLeft(), bounds.getRight()), Math.max(bounds.getTop(), bounds.getBottom()));
            if (!Rectangle.intersect(computeClipBounds(), bounds).isEmpty()) {
                addNode(canvas);
            }
        }
    }

    @Override
    public void visitBookmark(Bookmark bookmark) {
        addNode(bookmark);
    }

    @Override
    public void visitOutlineItem(RenderNode future) {
        addNode(future);
    }

    @Override
    public void visitFormFieldText(FormFieldText textfield) {
        addNode(textfield);
    }

    @Override
    public void visitFormComboBox(FormComboBox combobox) {
        addNode(combobox);
    }

    @Override
    public void visitFormFieldCheckbox(CheckBoxField checkbox) {
        addNode(checkbox);
    }

    @Override
    public boolean visitGroup(Element2 node) {
        // Layer groups start a layout node that endVisitGroup pops; layer and graphictext match
        // after StringUtil.normalize, mask after toLowerCase.
        if (node.getAttributes().containsKey("Type") && "layer".equals(StringUtil.normalize(node.getAttributes().get("Type")))) {
            flushLayer(node);
        }

        // A mask group opens an element holding an empty canvas; both are pushed so children land
        // in the canvas, and both are popped at the group's end.
        if (node.getAttributes().containsKey("Type") && node.getAttributes().get("Type").toLowerCase().equals("mask")) {
            Element2 element = new Element2();
            element.getAttributes().put("Type", "mask");

            nodeStack.peek().addChild(element);

            Canvas canvas = new Canvas();
            element.addChild(canvas);

            nodeStack.push(element);
            nodeStack.push(canvas);
        }

        //add a element node for the graphic text
        if (node.getAttributes().containsKey("Type") && StringUtil.normalize(node.getAttributes().get("Type")).equals("graphictext")) {
            // A graphictext group opens one element that receives the group's content until
            // endVisitGroup pops it.
            Element2 element = new Element2();
            element.getAttributes().put("Type", "graphictext");
            nodeStack.peek().addChild(element);
            nodeStack.push(element);
        }

        // Returning true lets the visitor descend into every group's children.
        return true;
    }

    @Override
    public void endVisitGroup(Element2 node) {
        // Pops the layout node flushLayer pushed for this group and makes the one below current
        // again.
        if (node.getAttributes().containsKey("Type") && "layer".equals(StringUtil.normalize(node.getAttributes().get("Type")))) {
            resultStack.pop();
            currentResult = resultStack.peek();
        }

        if (node.getAttributes().containsKey("Type") && node.getAttributes().get("Type").toLowerCase().equals("mask")) {
            // Removes the canvas and the element pushed for the mask, in reverse order.
            nodeStack.pop();
            nodeStack.pop();
        }

        if (node.getAttributes().containsKey("Type") && StringUtil.normalize(node.getAttributes().get("Type")).equals("graphictext")) {
            nodeStack.pop();
        }
    }


    /**
     * Rasterises an image at the resolution its on-page box implies: the box size sets the scale,
     * the source is drawn through the combined transform into a new bitmap, and the encoded result
     * is added as an ImageNode to the top layout node.
     */
    public void drawImageRaster(ImageNode image) {
        //project the dimensions of the image into the page and find out how big the image would be if drawn to the page
        //work out the bounding box in new coordinate system, work out the required scale and use that for the image
        try {
            Matrix newMatrix = currentTransform();
            Bitmap bmp = null;


            // mat2 takes the linear part of the canvas transform with b and c negated and no
            // translation, then the flip's linear part and a 1/width, -1/height scale.
            Matrix mat1 = new Matrix(1, 0, 0, -1, 0, pageHeight);
            com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix mat2 = new com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix(newMatrix.getA(), -newMatrix.getB(), -newMatrix.getC(), newMatrix.getD(), 0, 0);

            mat2.multiply(new com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix(mat1.getA(), mat1.getB(), mat1.getC(), mat1.getD(), 0, 0));

            mat2.multiply(new com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix(1f / image.getSize().getWidth(), 0, 0, -1f / image.getSize().getHeight(), 0, 0));

            Rectangle r = new Rectangle(0, 0, image.getSize().getWidth(), image.getSize().getHeight());

            PointF[] pts = new PointF[]{
                    new PointF(r.getLeft(), r.getTop()),
                    new PointF(r.getRight(), r.getTop()),
                    new PointF(r.getLeft(), r.getBottom()),
                    new PointF(r.getRight(), r.getBottom()),
            };

            mat2.transformPoints(pts);

            // Because the extremes start at zero, the origin is always inside the computed box.
            float minX = 0;
            float minY = 0;
            float maxX = 0;
            float maxY = 0;
            for (PointF p : pts) {
                minX = MathUtil.min(minX, p.getX());
                minY = MathUtil.min(minY, p.getY());
                maxX = MathUtil.max(maxX, p.getX());
                maxY = MathUtil.max(maxY, p.getY());
            }

            float w = MathUtil.abs(maxX - minX);
            float h = MathUtil.abs(maxY - minY);

            //work out what aspect ratio the scaling should be applied
            float ratio = MathUtil.max(image.getSize().getWidth(), image.getSize().getHeight()) / MathUtil.max(w, h);
            // ratio makes the larger side of the projected box equal the image's larger side; a
            // 400 x 200 image projected to 2 x 1 gives ratio 200 and a 400 x 200 box.
            float scaledWidth = w * ratio;
            float scaledHeight = h * ratio;

            // Sizes are rounded up to whole pixels, e.g. 399.5 becomes 400.
            int newWidth = TypeHelper.roundInt(MathUtil.ceil((double) scaledWidth), 14);
            int newHeight = TypeHelper.roundInt(MathUtil.ceil((double) scaledHeight), 14);

            //ratio between the rounded and the exact size
            float scaleX = newWidth / scaledWidth;
            // These factors stretch the drawing over the rounding, e.g. 400 / 399.5 for the width.
            float scaleY = newHeight / scaledHeight;

            float[] vals = mat2.getMatrix();

            //the image is rotated when both off-diagonal entries are non-zero
            boolean match = false;
            // Index 1 and 2 of getMatrix are the off-diagonal entries; both must be non-zero to
            // count as rotated.
            if (!Single.isEqual(vals[1], 0) && !Single.isEqual(vals[2], 0)) {
                match = true;
            }

            // loadBitmap redraws the source into a bitmap whose pixel format depends on match and
            // the source format.
            bmp = loadBitmap(image.getImageBytes(), match);

            // Starts as identity and receives the shrink factor if createScaledBitmap had to
            // allocate a smaller bitmap.
            Matrix adjustment = new Matrix(1f, 0f, 0f, 1f, 0f, 0f);

            // The pixel format follows the same rule as loadBitmap; up to five smaller retries are
            // allowed.
            BitmapImage newBmp = createScaledBitmap(newWidth, newHeight, !match && bmp.getPixelFormat() == 137224 ? 137224 : 2498570, adjustment, 5);
            Canvas4 dc = Canvas4.forImage(newBmp);

            // Final scale combines ratio, the retry shrink and the rounding factor so the drawing
            // fills the new bitmap.
            mat2.multiply(new com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix(ratio * adjustment.getA() * scaleX, 0f, 0f, ratio * adjustment.getD() * scaleY, 0f, 0f));

            vals = mat2.getMatrix();
            // The translation moves the minimum corner of the box to pixel 0, 0.
            dc.setTransform(new com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix(vals[0], vals[1], vals[2], vals[3],
                    -minX * ratio * adjustment.getA() * scaleX,
                    -minY * ratio * adjustment.getD() * scaleY));

            //scale to the size required
            dc.drawBitmap(bmp, 0, 0);

            // Position comes from the canvas offsets minus b and d, with y measured from
            // pageHeight and shifted by the box minimum; the size is the unscaled projected box.
            ImageNode imageNode = new ImageNode(new PointF(newMatrix.getOffsetX() - newMatrix.getB() + minX,
                    pageHeight - newMatrix.getOffsetY() - newMatrix.getD() + minY),
                    new SizeF(w, h), encodeBitmap(newBmp));

            // The raster goes to the top of resultStack, not to the open container.
            LayoutNode resultNode = resultStack.peek();
            resultNode.addNode(imageNode);
        } catch (RuntimeException e) {
            // On out-of-memory or argument errors the source bytes are cleared; every exception is
            // rethrown.
            if (e instanceof OutOfMemoryException2 || e instanceof ArgumentException2) {
                image.setImageBytes((byte[]) null);
            }

            throw e;
        }
    }



    /**
     * Starts from a copy of the page bounds and intersects every pushed clip; with no clips it
     * returns the page bounds.
     */
    private Rectangle computeClipBounds() {
        Rectangle clk = pageBounds.deepClone();
        for (Rectangle c : clipStack) {
            Rectangle.intersect(clk.deepClone(), c.deepClone()).copyTo(clk);
        }
        return clk;
    }

    /**
     * The arrays carry the final size back to the caller. Each failure retries at two thirds size
     * until retry reaches zero, then rethrows; with retryOnFailure false the first error is
     * thrown.
     */
    private BitmapImage createBitmapWithRetry(int[] newWidth, int[] newHeight, int pixelFormat, int retry) {
        try {
            return new BitmapImage(newWidth[0], newHeight[0], pixelFormat);
        } catch (RuntimeException ex) {
            if (retryOnFailure && retry > 0 && (TypeHelper.isInstanceOf(ex, OutOfMemoryException2.class) || ex instanceof ArgumentException2)) {
                // 3000 * 0.6666667 = 2000.0001, which rounds to 2000.
                newWidth[0] = TypeHelper.roundInt(newWidth[0] * retryScale, 13);
                newHeight[0] = TypeHelper.roundInt(newHeight[0] * retryScale, 13);

                retry--;
                return createBitmapWithRetry(newWidth, newHeight, pixelFormat, retry);
            }

            throw ex;
        }
    }

    /**
     * One pixel format code is saved as JPEG and every other as PNG; the stream is disposed in
     * finally even when saving throws.
     */
    private byte[] encodeBitmap(BitmapImage bmp) {
        MemoryStream2 stream = new MemoryStream2();
        try {
            if (bmp.getPixelFormat() == 137224) {
                bmp.save(stream, ImageFormat2.getJpeg());
            } else {
                bmp.save(stream, ImageFormat2.getPng());
            }

            return stream.toByteArray();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * The source format is kept only when the image is not rotated and has that one format; all
     * other cases use the alternative format.
     */
    private static Bitmap loadBitmap(byte[] stream, boolean match) {
        Bitmap src = Bitmap.read(new MemoryStream2(stream));
        int pixelFormat = !match && src.getPixelFormat() == 137224 ? 137224 : 2498570;

        BitmapImage dst = new BitmapImage(src.getWidth(), src.getHeight(), pixelFormat);

        Canvas4 dc = Canvas4.forImage(dst);

        //redraw the source into a bitmap of the chosen pixel format
        dc.drawBitmapScaled(src, 0, 0, src.getWidth(), src.getHeight());
        return dst;
    }

    /**
     * When the bitmap came out smaller, the shrink is concatenated onto mat, e.g. 1000 shrunk to
     * 667 adds a 0.667 scale.
     */
    private BitmapImage createScaledBitmap(int newWidth, int newHeight, int pixelFormat, Matrix mat, int retry) {
        int[] newWidthOut = {newWidth};
        int[] newHeightOut = {newHeight};
        BitmapImage newBmp = createBitmapWithRetry(newWidthOut, newHeightOut, pixelFormat, retry);
        int actualWidth = newWidthOut[0];
        int actualHeight = newHeightOut[0];

        //adjust coordinates to account for the size change
        if (actualWidth != newWidth || actualHeight != newHeight) {
            Matrix tmp = new Matrix((float) actualWidth / newWidth, 0, 0, (float) actualHeight / newHeight, 0, 0);
            mat.concatenate(tmp);
        }

        return newBmp;
    }

    /**
     * Copies style, clip and transform; the clip goes through copyPathWithClip without pushing, so
     * a clip outside the current clip becomes null.
     */
    private PathObject copyPath(PathObject path) {
        PathObject newPath = new PathObject(path.getStroke());
        newPath.setFillColor(path.getFillColor());
        newPath.setStrokeColor(path.getStrokeColor());
        newPath.setClip(copyPathWithClip(path.getClip(), false));
        newPath.setTransform(path.getTransform());

        newPath.setId(Int32Helper.toText(++idCounter));

        // An identity is supplied when absent so the page flip can be inserted below.
        if (newPath.getTransform() == null) {
            newPath.setTransform(new Matrix(1, 0, 0, 1, 0, 0));
        }

        // Below level 1 the page flip is inserted at position 1 of the path's own transform.
        if (options.getLevel() != 1) {
            Matrix m2 = new Matrix(1, 0, 0, -1, 0, pageHeight);
            newPath.getTransform().insertTransform(m2, 1);
        }

        //widen strokes that would be drawn thinner than the minimum width
        if (options.getPadding() > 0 && newPath.getStroke() != null) {
            // Padding acts as the minimum stroke width measured on the page.
            float minWidth = options.getPadding();

            // m combines the canvas transform with the path transform to measure the stroke as
            // drawn.
            Matrix m = currentTransform().deepClone();
            m.insertTransform(newPath.getTransform(), 1);

            // A diagonal and a vertical vector of stroke length are mapped; dist1 is the diagonal,
            // dist2 the vertical length. Width 1 under a 0.5 scale gives 0.707 and 0.5.
            PointF[] pts = new PointF[3];
            pts[0] = new PointF(0, 0);
            pts[1] = new PointF(newPath.getStroke().getWidth(), newPath.getStroke().getWidth());
            pts[2] = new PointF(0, newPath.getStroke().getWidth());

            m.transformPoints(pts);

            float dist1 = (float) MathUtil.sqrt(MathUtil.pow((pts[1].getY() - pts[0].getY()), 2)
                    + MathUtil.pow((pts[1].getX() - pts[0].getX()), 2)
            );
            float dist2 = (float) MathUtil.sqrt(MathUtil.pow((pts[2].getY() - pts[0].getY()), 2)
                    + MathUtil.pow((pts[2].getX() - pts[0].getX()), 2)
            );

            //Scale the stroke
            if (dist1 < dist2 && dist1 < minWidth && !Single.isEqual(dist1, 0)) {
                // The shorter measure is raised to the minimum, using dist1 only when shorter than
                // dist2; padding 1 with dist2 = 0.5 doubles the width. Zero measures never scale.
                newPath.getStroke().setWidth(newPath.getStroke().getWidth() * (minWidth / dist1));
            } else if (dist2 < minWidth && !Single.isEqual(dist2, 0)) {
                newPath.getStroke().setWidth(newPath.getStroke().getWidth() * (minWidth / dist2));
            }
        }

        return newPath;
    }

    /**
     * The given matrix is combined with the current one, null meaning identity, so every push has
     * a matching pop.
     */
    private void pushTransform(Matrix matrix) {
        Matrix combined = currentTransform().deepClone();
        combined.insertTransform(matrix != null ? matrix : new Matrix(), 1);
        matrixStack.push(combined);
    }

    private void popTransform() {
        matrixStack.pop();
    }

    /**
     * With no canvas open a fresh identity is returned, so callers may modify it.
     */
    private Matrix currentTransform() {
        return matrixStack.size() == 0 ? new Matrix() : matrixStack.peek();
    }

    /**
     * Copies resources and clip graphics, pushing clip bounds, and pushes the canvas transform
     * exactly once on both return paths so visitCanvasEnd balances. The clip is measured before
     * that push, in the parent's coordinates.
     */
    private Canvas copyCanvas(Canvas canvas) {
        Canvas copy = new Canvas();
        copy.setResources(canvas.getResources());
        copy.setGraphics(copyPathWithClip(canvas.getGraphics(), true));
        //a canvas that holds only an image
        if (canvas.getChildCount() == 1 && canvas.getChild(0) instanceof ImageNode) {
            // For a single-image canvas below level 1 without passThrough, a unit scale and flip
            // goes in front of the transform, e.g. 0.005 and -0.01 for 200 x 100, with the page
            // flip at position 1.
            ImageNode image = (ImageNode) canvas.getChild(0);
            if (canvas.getResources() != null && !passThrough && options.getLevel() != 1) {
                copy.getResources().insertTransform(new Matrix(1f / image.getSize().getWidth(), 0, 0,
                        -1f / image.getSize().getHeight(), 0, 1f), 0);
                copy.getResources().insertTransform(new Matrix(1, 0, 0, -1, 0, pageHeight), 1);
            }
            // Under default layout a kind-0 link with a non-empty target is moved onto the image.
            if (options.isDefaultLayout() && canvas.getLink() != null && canvas.getLink().getKind() == 0 && !StringUtil.isEmpty(canvas.getLink().getTarget())) {
                image.setLink(canvas.getLink());
            }
            pushTransform(copy.getResources());
            return copy;
        }
        pushTransform(copy.getResources());
        return copy;
    }

    /// <summary>
    /// Checks if the specified clipping area is edge-only, i.e. its width and height add up to zero
    /// at level 1, or the rectangle is empty at the other levels.
    /// </summary>
    /// <param name="rect">The clipping area to check.</param>
    /// <returns>True if the clipping area is edge-only, False otherwise.</returns>
    private boolean isOutsideClip(Rectangle rect) {
        if (options.getLevel() == 1) {
            return Single.isEqual(rect.getWidth() + rect.getHeight(), 0);
        } else {
            return rect.isEmpty();
        }
    }

    /**
     * Measures the path's bounds under the current transform, returns null when they are outside
     * the clip, and pushes them when pushToClip is true.
     */
    private PathObject copyPathWithClip(PathObject pathObject, boolean pushToClip) {
        if (pathObject == null) {
            return null;
        }

        // The same instance is returned, not a copy.
        PathObject newPath = pathObject;
        PathGeometryVisitor pathGeometryVisitor = new PathGeometryVisitor();
        newPath.accept(pathGeometryVisitor);
        // Bounds use the transform current at call time, which for canvases is the enclosing
        // canvas transform.
        Rectangle bounds = pathGeometryVisitor.getCurrentPath().getBounds(TransformConverter.toFloatMatrix(currentTransform())).deepClone();

        if (isOutsideClip(bounds)) {
            return null;
        }

        if (pushToClip) {
            clipStack.push(bounds.deepClone());
        }

        return newPath;
    }

    private void flushLayer(Element2 node) {
        flushLayerAt(node, 0);
    }

    /**
     * Closes the current layer: copies the open canvas chain as childless canvases nested the same
     * way, hangs the outermost copy in a new LayoutNode under the top of resultStack, and replaces
     * nodeStack and canvasList with the copies so later nodes go into the new layer.
     */
    private void flushLayerAt(Element2 node, float offset) {
        //without a layer node, a new layer is only started when flattening and the text state or offset changed
        if (node == null && (!options.isSingleFlattened() || (pendingText && Single.isEqual(offset, lastOffset)))) {
            return;
        }

        // Recorded even when no layout ends up created.
        lastOffset = offset;

        LinkedList<Canvas> newList = new LinkedList<Canvas>();
        Canvas curr = null;
        Canvas lastCanvas = null;
        // Each copy takes the previous copy as its child, so the last one visited wraps all
        // others; newList keeps them in reverse visit order.
        for (Canvas c : canvasList) {
            //make a copy of the canvas that does not have any children
            Canvas newCanvas = new Canvas();
            if (c.getResources() != null) {
                newCanvas.setResources(c.getResources().deepClone());
            }
            if (c.getGraphics() != null) {
                newCanvas.setGraphics(c.getGraphics());
            }

            if (curr != null) {
                newCanvas.addChild(curr);
            }

            curr = newCanvas;

            //insert at the front
            newList.add(0, newCanvas);

            //remember the last canvas so that it can be given an id
            lastCanvas = c;
        }

        //make sure the canvas get an ID
        if (lastCanvas != null) {
            // lastCanvas is the source, not its copy; it receives the current counter value only
            // when it has no id.
            if (StringUtil.isEmpty(lastCanvas.getId())) {
                lastCanvas.setId(Int32Helper.toText(idCounter));
            }
        }

        //ensure the new canvas gets added to the current result in the right place
        if (curr != null && curr.getParent() == null) {
            // Only when a canvas chain exists is a new layout created; the second argument is true
            // for plain flushes and false for group layers.
            var result = new Element2();
            LayoutNode node1 = new LayoutNode(result, node == null);
            resultStack.peek().addChild(node1);
            currentResult = node1;
            lastResult = currentResult;
            node1.getElement().addChild(curr);
            // The weight records the offset, which for rotated runs is the rotation.
            node1.setWeight(offset);

            //carry over the id and transform of the layer
            if (node != null) {
                // Group layers copy the group's id and transform and are pushed, so their content
                // nests until endVisitGroup pops them.
                result.setId(node.getId());
                result.setTransform(node.getTransform());

                resultStack.push(node1);
            }
        }

        // Containers other than canvases, including the page root element, leave nodeStack here.
        nodeStack.clear();
        canvasList.clear();

        //rebuild the canvas stack from the copies
        for (Canvas c : newList) {
            // Both stacks are refilled in newList order with the same copies.
            canvasList.push(c);
            nodeStack.push(c);
        }
    }


    /**
     * Any non-glyph node ends pending text, so the next glyph run can start a new layer.
     */
    private void addNode(ApsNode node) {
        if (this.pendingText) {
            this.pendingText = false;
        }

        nodeStack.peek().addChild(node);
    }

    /**
     * The new figure shares the source's segment list; nothing else is copied.
     */
    private PathFigure copyPathFigure(PathFigure pathFigure) {
        PathFigure newPathFigure = new PathFigure();
        newPathFigure.setSegments(pathFigure.getSegments());
        return newPathFigure;
    }

    /**
     * Computes whether the transform is kept, the font size, the style and the font, returning
     * them through the arrays; it returns false when the font has size zero.
     */
    private boolean resolveFont(GlyphRun glyphs, Matrix mat, boolean[] applyTransformOut, FontMetrics[] fontMetricsOut, boolean italic, boolean bold) {
        // True only when a and d differ and both are positive, spacing exists and default layout
        // is on; e.g. a = 12, d = 10.
        applyTransformOut[0] = !Single.isEqual(mat.getA(), mat.getD()) && mat.getA() > 0 && mat.getD() > 0 && glyphs.getSpacing() != null && options.isDefaultLayout();

        // With the transform kept the size is |a| times the font size; otherwise the mean of |a|
        // and |d|, so a = 12, d = 10 and size 1 give 11.
        float fontSize = applyTransformOut[0] ? (MathUtil.abs(mat.getA()) * glyphs.getFontInfo().getSize()) : ((MathUtil.abs(mat.getA()) + MathUtil.abs(mat.getD())) / 2 * glyphs.getFontInfo().getSize());
        int fontStyle = glyphs.getFontInfo().getFlags();

        //style flag 2 marks italic, flag 1 marks bold
        if (options.isDefaultLayout() && options.isStrikethrough()) {
            // Synthesised italic and bold are added only when default layout and strikethrough are
            // both enabled.
            if (italic) {
                fontStyle |= 2;
            }

            if (bold) {
                fontStyle |= 1;
            }
        }

        // With the embedded font, italic and bold bits from the source flags that were not
        // synthesised here are cleared with XOR when the name checks hold.
        if (options.isStrikethrough() && glyphs.getFontInfo().getFont() != null && options.isDefaultLayout() && (StringUtil.isEmpty(options.getLabel()) || StringUtil.toLowerCase(glyphs.getFontInfo().getFontName()).contains("marlett"))) {
            if (!italic && (fontStyle & 2) == 2 && (StringUtil.toLowerCase(glyphs.getFontInfo().getFontName()).contains("italic") || StringUtil.toLowerCase(glyphs.getFontInfo().getFontName()).contains("oblique") || (StringUtil.toLowerCase(glyphs.getFontInfo().getFontName())).endsWith(""))) {
                fontStyle ^= 2;
            }

            if (!bold && (fontStyle & 1) == 1 && (StringUtil.toLowerCase(glyphs.getFontInfo().getFontName()).contains("bold") || (StringUtil.toLowerCase(glyphs.getFontInfo().getFontName())).endsWith(""))) {
                fontStyle ^= 1;
            }

        } else if (!StringUtil.isEmpty(options.getLabel()) && options.isDefaultLayout()) {
            // With a label font, italic and bold bits are added when not synthesised and the name
            // checks hold.
            if (!italic && (StringUtil.toLowerCase(glyphs.getFontInfo().getFontName()).contains("italic") || StringUtil.toLowerCase(glyphs.getFontInfo().getFontName()).contains("oblique") || (StringUtil.toLowerCase(glyphs.getFontInfo().getFontName())).endsWith(""))) {
                fontStyle |= 2;
            }

            if (!bold && (StringUtil.toLowerCase(glyphs.getFontInfo().getFontName()).contains("bold")
            || StringUtil.toLowerCase(glyphs.getFontInfo().getFontName()).contains("heavy")
            || (StringUtil.toLowerCase(glyphs.getFontInfo().getFontName())).endsWith("")
            || (StringUtil.toLowerCase(glyphs.getFontInfo().getFontName())).endsWith(""))) {
                fontStyle |= 1;
            }
        }

        // Font choice: the embedded font, else the label font, else a system font looked up by the
        // run's font name.
        if (options.isStrikethrough() && glyphs.getFontInfo().getFont() != null && (StringUtil.isEmpty(options.getLabel()) || StringUtil.toLowerCase(glyphs.getFontInfo().getFontName()).contains("marlett"))) {
            fontMetricsOut[0] = new FontMetrics(fontSize, fontStyle, glyphs.getFontInfo().getFont());
        } else if (!StringUtil.isEmpty(options.getLabel()) && options.isDefaultLayout()) {
            fontMetricsOut[0] = SystemFontManager.getInstance().createFont(options.getLabel(), fontSize, fontStyle);
        } else {
            fontMetricsOut[0] = SystemFontManager.getInstance().createFont(glyphs.getFontInfo().getFontName(), fontSize, fontStyle);
        }

        // font may not be supported
        if (Single.isEqual(fontMetricsOut[0].getSize(), 0)) {
            return false;
        }

        // Default layout keeps the exact size; other modes round it.
        if (options.isDefaultLayout()) {
            return true;
        }

        //round the size to a half-point step
        float iPart = (float) MathUtil.floor(fontMetricsOut[0].getSize());
        float fPart = fontMetricsOut[0].getSize() - iPart;
        // Fractions up to .25 round down, up to .75 to a half, above up: 10.2 gives 10, 10.6 gives
        // 10.5, 10.8 gives 11; sizes below 0.25 become 0.5.
        if (fPart <= 0.25) {
            if (!Single.isEqual(iPart, 0)) {
                fontMetricsOut[0].setSize(iPart);
            } else {
                fontMetricsOut[0].setSize(0.5f);
            }
        } else if (fPart <= 0.75) {
            fontMetricsOut[0].setSize(iPart + 0.5f);
        } else {
            fontMetricsOut[0].setSize(iPart + 1.0f);
        }

        return true;
    }
}
