/*
 * Renders an HTML document into page items, and draws those page items onto a Renderer by visiting
 * their tree of boxes, shapes, paths, text, images and form controls. The static render method
 * drives document conversion inside a chain of disposable objects. Visiting a page first runs
 * normalizeBoxes and then collapseBoxes, which turn flat open and close box markers into nested
 * boxes with bounds. The visitor callbacks then issue save/restore, transform, path, fill and
 * stroke calls on the renderer. Enter and leave callbacks must pair, because they balance
 * renderer.save and restore and the accumulated-transform stack.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render5;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.RenderableDocument;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.html.rendering.RenderSession;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RenderSessionFactory;
import com.belvovio.editor.internal.html.rendering.RenderTarget;
import com.belvovio.editor.internal.html.rendering.SvgRenderer;
import com.belvovio.editor.internal.html.rendering.LinearGradientBrushImpl;
import com.belvovio.editor.internal.html.rendering.SolidBrushImpl;
import com.belvovio.editor.internal.html.rendering.TextureBrushImpl;
import com.belvovio.editor.internal.html.rendering.FormControlRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BaseNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BoundsCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GroupElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ImageAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GlyphsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPageItem;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsLabel;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ArcElement;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.DocumentTree;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.render.ElementBox;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.NodeWriter;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.DocumentConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.painting.ARGB;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.painting.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.painting.TextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.painting.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.images.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.images.SvgSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Debug;

public class FormStyleHelper extends ElementVisitor {
    /**
     * Boxes whose element matches this tag still apply their style font, but they get no
     * beginElement or endElement call on the renderer.
     */
    protected TagName artificialTag = TagName.create("ArtificialElement");

    /**
     * Renderer that receives the drawing calls.
     */
    private Renderer renderer;

    /**
     * The renderer given here receives every drawing call made by this visitor, including those
     * made for SVG sources in applyCommand.
     */
    public FormStyleHelper(Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Converts the document into nodes written into a tree from the session, then collects that
     * tree's pages as an array. The nested finally blocks dispose the converter, node writer, tree
     * and session in the reverse order of creation, so each is released even when conversion
     * throws. The pages are collected before any of them is disposed.
     */
    public static ApsPageItem[] render(RenderingOptions options, RenderTarget target, HtmlDocument document) {
        RenderSession session = RenderSessionFactory.create(target);
        try {
            DocumentTree tree = session.createTree();
            try {
                NodeWriter nodes = new NodeWriter(tree);
                try {
                    DocumentConverter documentToNodeConverter = new DocumentConverter((DocumentBrowsingContext) document.getContext(), nodes, options);
                    try {
                        documentToNodeConverter.convert((RenderableDocument) TypeHelper.<RenderableDocument>tryCast(document, RenderableDocument.class));
                        return session.collectPages(tree).toArray(new ApsPageItem[0]);
                    } finally {
                        if (documentToNodeConverter != null) {
                            documentToNodeConverter.dispose();
                        }
                    }
                } finally {
                    if (nodes != null) {
                        nodes.dispose();
                    }
                }
            } finally {
                if (tree != null) {
                    tree.dispose();
                }
            }
        } finally {
            if (session != null) {
                session.dispose();
            }
        }
    }

    /**
     * Finds a box by descending through single-child chains: a node that wraps one child that
     * wraps a box yields that box. A node with zero or several children and no box itself yields
     * null, as does a null node.
     */
    private static ElementBox findBox(BaseNode node) {
        if (node == null) {
            return null;
        }

        ElementBox box = TypeHelper.<ElementBox>tryCast(node, ElementBox.class);
        if (box != null) {
            return box;
        }

        if (node.getChildCount() == 1) {
            return findBox((BaseNode) TypeHelper.<BaseNode>tryCast(node.getChild(0), BaseNode.class));
        }

        return null;
    }

    // Replaces children that merely wrap a single box by that box.
    private static void normalizeBoxes(BaseNode node) {
        if (node == null) {
            return;
        }

        ObjectStack<ElementBox> list = new ObjectStack<ElementBox>();

        for (int i = 0; i < node.getChildCount(); i++) {
            ElementBox box = findBox(TypeHelper.<BaseNode>tryCast(node.getChild(i), BaseNode.class));
            if (box != null) {
                if (box.isVisible()) {
                    list.push(box);
                } else if (box.getElement() == list.peek().getElement()) {
                    list.pop();
                } else {
                    Debug.writeLine("ERROR:{0}; hash:{1}", box.getElement().getTagName(), box.getElement().hashCode());
                }
                // Runs only when findBox went down through a wrapper, so that afterwards the box
                // itself sits at index i of this node.
                if (box != node.getChild(i)) {
                    node.replaceChild(i, node.getChild(i));
                    node.setChild(i, box);
                }
            } else {
                normalizeBoxes(TypeHelper.<BaseNode>tryCast(node.getChild(i), BaseNode.class));
            }
        }
    }

    /**
     * An ElementBox reports its stored bounds; any other node is measured by a BoundsCalculator
     * walking it.
     */
    private static Rectangle2 measureBounds(DocumentNode node) {
        ElementBox box = TypeHelper.<ElementBox>tryCast(node, ElementBox.class);
        if (box != null) {
            return box.getBounds();
        }

        BoundsCalculator visitor = new BoundsCalculator();
        return visitor.measure(node);
    }

    // Moves the nodes between a visible box and its closing box into the open box and sets its bounds from them.
    private static void collapseBoxes(BaseNode node) {
        if (node == null) {
            return;
        }

        ObjectStack<ElementBox> list = new ObjectStack<ElementBox>();

        for (int i = 0, size = node.getChildCount(); i < size; i++) {
            ElementBox box = TypeHelper.<ElementBox>tryCast(node.getChild(i), ElementBox.class);
            if (box != null) {
                if (box.isVisible()) {
                    // A visible box opened while another is still open is moved into the open box,
                    // which is how nesting arises. Stepping i and size back together makes the
                    // loop read the next child at the same index, as this node is treated as one
                    // child shorter.
                    if (list.size() > 0) {
                        list.peek().addChild(box);
                        node.replaceChild(i, box);
                        i--;
                        size--;
                    }
                    list.push(box);
                } else if (list.size() > 0 && list.peek().getElement() == box.getElement()) {
                    ElementBox openBox = list.pop();

                    // Bounds start from the first child and grow over the rest: an empty running
                    // bounds is replaced by the next rectangle, and empty rectangles are skipped.
                    // For example, children at (0,0,10,10) and (5,5,10,10) give one rectangle
                    // covering both, (0,0) to (15,15).
                    if (openBox.getChildCount() > 0) {
                        openBox.setBounds(measureBounds(openBox.getChild(0)).copy());
                        for (int j = 1; j < openBox.getChildCount(); j++) {
                            Rectangle2 rect = measureBounds(openBox.getChild(j)).copy();
                            if (openBox.getBounds().isEmpty()) {
                                openBox.setBounds(rect.copy());
                            } else if (!rect.isEmpty()) {
                                openBox.setBounds(Rectangle2.union(openBox.getBounds().copy(), rect.copy()).copy());
                            }
                        }
                    }
                    // The closing marker has served its purpose and is taken out of this node,
                    // with the same index adjustment as above.
                    node.replaceChild(i, box);
                    i--;
                    size--;
                }
            } else {
                // While a box is open, every non-box child between its open and close markers is
                // moved into that box.
                if (list.size() > 0) {
                    list.peek().addChild(node.getChild(i));
                    node.replaceChild(i, node.getChild(i));
                    i--;
                    size--;
                }
                collapseBoxes(TypeHelper.<BaseNode>tryCast(node.getChild(i), BaseNode.class));
            }
        }
    }


    /**
     * Glyphs attached through setParent and handed to each raster page item in applyCommand.
     */
    private GlyphsElement parent;
    /**
     * Holds accumulated block transforms: each entry is the block's own matrix combined with the
     * entry below it, so the top is the full transform of the innermost transformed block.
     */
    private ObjectStack<Matrix2> transforms = new ObjectStack<Matrix2>();
    /**
     * Marks that the next path point starts a new subpath with moveTo; enterFrame sets it, and
     * visitImage and visitShape clear it.
     */
    private boolean first = true;

    /**
     * Type 0 sources hold a page item, which is visited by this helper, so enterSegment and the
     * other callbacks run for it. Type 1 sources hold an SVG root drawn by an SvgRenderer onto the
     * same renderer. Any other type is ignored.
     */
    public void applyCommand(ImageSource source) {
        switch (source.getType()) {
            case 0:
                ApsPageItem item = ((RasterSource) source).getImage();
                if (parent != null) {
                    item.setGlyphs(parent);
                }
                item.accept(this);
                break;
            case 1:
                SVGSVGElement root = ((SvgSource) source).getSvgElement();
                SvgRenderer r2 = new SvgRenderer();
                r2.render(renderer, false, root);
                break;
        }
    }

    private void init() {
    }

    public void setParent(GlyphsElement value) {
        parent = value;
    }

    @Override
    public void enterSegment(ApsPageItem segment) {
        // Normalizing must come before collapsing, so that boxes hidden inside wrappers are direct
        // children when the markers are matched.
        normalizeBoxes(segment);
        collapseBoxes(segment);

        // The page is begun with the segment's own width and height, and leaveSegment ends it.
        SizeF2 pageSize = new SizeF2(segment.getWidth(), segment.getHeight());

        renderer.beginPage(pageSize);
    }

    @Override
    public void leaveSegment(ApsPageItem segment) {
        renderer.endPage();
    }

    @Override
    public void enterBlock(com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode block) {
        // This save condition is repeated exactly in leaveBlock, so every save here has a matching
        // restore there.
        if (block.getFill() != null || (block.getTransform() != null && !block.getTransform().isIdentity())) {
            renderer.save();
        }
        if (block.getTransform() != null && !block.getTransform().isIdentity()) {
            Matrix2 transform = new Matrix2();
            transform = MatrixConverter.toMatrixData(block.getTransform());
            renderer.getGraphics().transform(transform);

            // The first transformed block pushes a copy of its matrix; nested ones combine their
            // matrix with the top of the stack before pushing, so the stack keeps the accumulated
            // transform.
            if (transforms.size() == 0) {
                transforms.push(transform.copy());
            } else {
                transform.multiply(transforms.peek(), 1);
                transforms.push(transform);
            }
        }
        if (block.getFill() != null && block.getFill().getChildCount() != 0) {
            // temp stays a fresh Matrix2 when the fill has no transform other than identity, and
            // the isIdentity checks below rely on that to skip the transform handling.
            Matrix2 temp = new Matrix2();
            if (block.getFill().getTransform() != null && !block.getFill().getTransform().isIdentity()) {
                temp = MatrixConverter.toMatrixData(block.getFill().getTransform());
                // The fill's own transform is taken off while its children are visited, and is put
                // back after setFillMode.
                block.getFill().setTransform((TransformMatrix) null);
            }
            block.getFill().accept(this);

            if (!temp.isIdentity()) {
                renderer.getGraphics().transform(temp);
            }
            renderer.setFillMode(block.getFill().getFillMode());
            if (!temp.isIdentity()) {
                block.getFill().setTransform(MatrixConverter.toTransformMatrix(temp));

                // The graphics matrix is reset to the accumulated block transform at the stack
                // top, or to a new Matrix2 outside any transformed block, which drops the fill
                // transform applied above.
                if (transforms.size() > 0) {
                    renderer.getGraphics().setTransformationMatrix(transforms.peek());
                } else {
                    renderer.getGraphics().setTransformationMatrix(new Matrix2());
                }
            }
        }
    }

    @Override
    public void leaveBlock(com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode block) {
        if (block.getFill() != null || (block.getTransform() != null && !block.getTransform().isIdentity())) {
            renderer.restore();
        }
        // Pops only under the same condition as the push in enterBlock, keeping the stack in step
        // with block nesting.
        if (block.getTransform() != null && !block.getTransform().isIdentity()) {
            transforms.pop();
        }
    }

    /**
     * Applies the box's font before beginning the element. The value the renderer returns from
     * beginElement is returned here, so the renderer decides the result for real elements;
     * artificial boxes and non-box groups always give true.
     */
    @Override
    public boolean shouldVisit(GroupElement group) {
        ElementBox box = TypeHelper.<ElementBox>tryCast(group, ElementBox.class);
        if (box != null) {
            if (box.getStyle() != null) {
                applyFont(box.getStyle());
            }

            if (!artificialTag.matches(box.getElement())) {
                return renderer.beginElement(box.getElement(), box.getBounds().copy());
            }
        }


        return true;
    }

    /**
     * Mirrors shouldVisit: endElement is called only for boxes whose element is not the artificial
     * tag.
     */
    @Override
    public void endVisit(GroupElement group) {
        ElementBox box = TypeHelper.<ElementBox>tryCast(group, ElementBox.class);
        if (box != null && !artificialTag.matches(box.getElement())) {
            renderer.endElement(box.getElement());
        }
    }

    /**
     * Chooses the brush by the handle's code: 0 gives a solid brush, 2 a linear gradient and 3 a
     * texture. Any other code, 1 included, gives a solid FloralWhite brush.
     */
    private IBrush createBrush(Handle handle) {
        switch (handle.getHandle()) {
            case 0:
                return new SolidBrushImpl((SolidBrush) handle);
            case 2:
                return new LinearGradientBrushImpl<GradientBrush>((GradientBrush) handle);
            case 3:
                return new TextureBrushImpl<TextureBrush>((TextureBrush) handle);
            default:
                return new SolidBrushImpl(new SolidBrush(ARGB.FloralWhite));
        }
    }

    @Override
    public void enterEntry(ApsGroup entry) {
        // Same save condition as in leaveEntry's restore, so the renderer state stack stays
        // balanced.
        if (entry.getFill() != null || (entry.getTransform() != null && !entry.getTransform().isIdentity())) {
            renderer.save();
        }
        if (entry.getTransform() != null && !entry.getTransform().isIdentity()) {
            renderer.getGraphics().transform(MatrixConverter.toMatrixData(entry.getTransform()));
        }
        if (entry.getFill() != null && entry.getFill().getChildCount() != 0) {
            entry.getFill().accept(this);
            renderer.setFillMode(entry.getFill().getFillMode());
        }
        // Copies every stroke property from the border into the graphics state before drawing, so
        // that leaveEntry strokes with them; the stroke brush changes only when the border has
        // one.
        if (entry.getBorder() != null) {
            renderer.getGraphics().setLineWidth(entry.getBorder().getLineWidth());
            renderer.getGraphics().setLineJoin(entry.getBorder().getLineJoin());
            renderer.getGraphics().setMiterLimit(entry.getBorder().getMiterLimit());
            renderer.getGraphics().setLineCap(entry.getBorder().getLineCap());
            renderer.getGraphics().setLineDashStyle(entry.getBorder().getDashStyle());
            renderer.getGraphics().setLineDashOffset(entry.getBorder().getDashOffset());
            renderer.getGraphics().setLineDashCap(entry.getBorder().getDashCap());
            renderer.getGraphics().setLineDashPattern(entry.getBorder().getDashPattern());
            if (entry.getBorder().getStrokeBrush() != null) {
                renderer.getGraphics().setStrokeBrush(createBrush(entry.getBorder().getStrokeBrush()));
            }
        }
        if (entry.getFillBrush() != null) {
            renderer.getGraphics().setFillBrush(createBrush(entry.getFillBrush()));
        }
    }

    @Override
    public void leaveEntry(ApsGroup entry) {
        // Draws once the entry's children have been visited: fill brush and border give
        // fillAndStroke, fill brush alone gives fill, border alone gives stroke, and neither draws
        // nothing.
        if (entry.getFillBrush() != null && entry.getBorder() != null) {
            renderer.fillAndStroke(entry.getPath());
        } else if (entry.getFillBrush() != null) {
            renderer.fill(entry.getPath());
        } else if (entry.getBorder() != null) {
            renderer.stroke();
        }
        if (entry.getFill() != null || (entry.getTransform() != null && !entry.getTransform().isIdentity())) {
            renderer.restore();
        }
    }

    @Override
    public void enterFrame(com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame frame) {
        // Each frame starts a new path, so its first image or curve point begins with moveTo.
        first = true;
    }

    @Override
    public void leaveFrame(com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame frame) {
        // Only clipped frames reset the clip on leaving.
        if (frame.isClipped()) {
            renderer.resetClip();
        }
    }

    @Override
    public void visitImage(com.belvovio.editor.internal.c.a.pd.internal.document3.ImageElement image) {
        // An image with no points adds nothing to the path and leaves the first flag unchanged.
        if (image.getPoints().size() <= 0) {
            return;
        }

        // When a new path is started, point 0 is used for moveTo and skipped in the loop;
        // otherwise every point, point 0 included, is joined with lineTo. For three points on a
        // fresh path this gives moveTo p0, lineTo p1, lineTo p2.
        int start = 1;
        if (first) {
            renderer.moveTo(image.getPoints().get_Item(0).getPoint());
            first = false;
            start = 0;
        }
        for (int i = 0; i < image.getPoints().size(); i++) {
            if ((start == 0) && (i == 0)) {
                continue;
            }

            renderer.lineTo(image.getPoints().get_Item(i).getPoint());
        }

    }

    @Override
    public void visitShape(com.belvovio.editor.internal.c.a.pd.internal.document3.CurveShape2 shape) {
        // The curve's start point either opens the path or is joined to the current point by a
        // straight line, and then the cubic curve runs through the two control points to the end
        // point.
        if (first) {
            renderer.moveTo(shape.getCurve().getStart().getPoint());
            first = false;
        } else {
            renderer.lineTo(shape.getCurve().getStart().getPoint());
        }
        renderer.curveTo(shape.getCurve().getControl1().getPoint(),
                shape.getCurve().getControl2().getPoint(),
                shape.getCurve().getEnd().getPoint());
    }


    @Override
    public void visitTextBox(ImageAnnotation textBox) {
        // Translates the primitive's image type into the renderer's image format code.
        int format = 0;
        // Types 3 and 5 share format 6, and any type not listed keeps format 0.
        switch (textBox.getType()) {
            case 1:
                format = 2;
                break;
            case 2:
                format = 8;
                break;
            case 3:
            case 5:
                format = 6;
                break;
            case 4:
                format = 5;
                break;
            case 6:
                format = 1;
                break;
            case 7:
                format = 3;
                break;
            case 8:
                format = 7;
                break;
        }

        // The image is drawn into a rectangle built from the primitive's location and size.
        renderer.drawImage(textBox.getData(), format, new Rectangle2(textBox.getLocation().getPoint(), textBox.getSize().toSize()));
    }

    @Override
    public void visitMarker(GlyphsElement marker) {
        // State is saved and restored around the marker, so its transform, font, spacing and
        // brushes do not leak into later elements.
        renderer.save();
        if (marker.getTransform() != null && !marker.getTransform().isIdentity()) {
            renderer.getGraphics().transform(MatrixConverter.toMatrixData(marker.getTransform()));
        }
        applyFont(marker.getFont());
        renderer.getGraphics().setCharacterSpacing(marker.getCharacterSpacing());
        renderer.getGraphics().setFillBrush(createBrush(new SolidBrush(marker.getFillColor())));
        renderer.drawText(marker.getText(), marker.getPosition().getPoint());
        // The outline is drawn as a second pass with drawString, only when the stroke color is not
        // empty.
        if (!marker.getStrokeColor().isEmpty()) {
            renderer.getGraphics().setStrokeBrush(createBrush(new SolidBrush(marker.getStrokeColor())));
            renderer.drawString(marker.getText(), marker.getPosition().getPoint());
        }
        renderer.restore();
    }

    /**
     * Sets the font, its size and its style on the graphics state; shouldVisit and visitMarker
     * call it before text is drawn.
     */
    protected void applyFont(FontInfo2 font) {
        renderer.getGraphics().setFont(font.getFont());
        renderer.getGraphics().setFontSize(font.getSize());
        renderer.getGraphics().setFontStyle(font.getStyle());
    }

    @Override
    public void visitAnnotation(com.belvovio.editor.internal.c.a.pd.internal.document3.TextElement annotation) {
        // The border is drawn through a temporary ShapeNode whose transform is a pure translation
        // to the annotation's location, and this happens before the button visual is visited.
        if (annotation.getBorder() != null) {
            com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode shape = new com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode();
            shape.setBorder(annotation.getBorder());
            shape.setTransform(new TransformMatrix(1f, 0, 0, 1f, annotation.getLocation().getX(), annotation.getLocation().getY()));
            shape.accept(this);
        }

        // Each form control callback builds its visual through FormControlRenderer and visits it
        // with this same helper, so the visual is drawn by the callbacks above.
        FormControlRenderer.createButtonVisual(annotation).accept(this);
    }

    @Override
    public void visitLayer(com.belvovio.editor.internal.c.a.pd.internal.document3.ContainerElement layer) {
        FormControlRenderer.createListBoxVisual(layer).accept(this);
    }

    @Override
    public void visitNote(com.belvovio.editor.internal.c.a.pd.internal.document3.ApsComboBox note) {
        FormControlRenderer.createRadioButtonVisual(note).accept(this);
    }

    @Override
    public void visitField(ArcElement field) {
        FormControlRenderer.createCheckBoxVisual(field).accept(this);
    }

    @Override
    public void visitPicture(ApsLabel picture) {
        FormControlRenderer.createTextFieldVisual(picture).accept(this);
    }
}
