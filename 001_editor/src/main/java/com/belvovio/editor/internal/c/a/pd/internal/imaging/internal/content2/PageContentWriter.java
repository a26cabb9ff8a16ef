/*
 * Builds a Document2 tree from a sequence of begin, append and end calls: pages hold layers,
 * layers and bounded elements are pushed on a stack of containers, and drawing operators are
 * collected into one open group at a time. The open group is attached to the current container
 * (the begun shape if there is one, else the stack top) whenever a structural call, an annotation
 * or getDocumentRoot flushes it. Fill, stroke, blend, clip and pending-image state set between
 * calls is applied to later groups, annotations and images. Annotations that carry a blend state
 * are kept so that later markers can attach fonts to them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.DocumentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.ShapeStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.params.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.params.Offset;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.BoundedElement;
import com.belvovio.editor.internal.c.a.pd.internal.model2.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.model2.LayerNode;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Path2;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Transform;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class PageContentWriter {
    private final Document2 documentRoot;
    private final ObjectList<ImageHeader> markers = new ObjectList<>();
    /**
     * Annotations that received a blend state; addMarker scans only these, so a marker reaches
     * only annotations appended before it.
     */
    private final ObjectList<PageContent> linkAnnotations = new ObjectList<>();
    private final DocumentContext context;

    /**
     * Holds layers and bounded elements; its top is the container for groups whenever no shape is
     * begun.
     */
    private final ContentStack stateStack;
    private Page2 currentPage;
    private Path2 currentShape;

    private LayerNode currentLayer;
    private GroupNode currentGroup;

    /**
     * Last fill and stroke styles, kept even while no group is open so an implicit group opened by
     * appendAnnotation can reuse them.
     */
    private CdrObjectRecord fillStyle;
    private CdrObjectData strokeStyle;

    private Offset blendState;
    private Matrix2 clipState;

    private FrameInfo pendingImage;

    public PageContentWriter(DocumentContext context) {
        this.context = context;

        documentRoot = context.serialize(new Document2());
        stateStack = new ContentStack();
    }

    public final Document2 getDocumentRoot() {
        // Flushing first attaches a group still open at the end before the tree is handed out.
        flushCurrentShape();

        return this.documentRoot;
    }

    public final void beginPage(ShapeStyle z) {
        flushCurrentShape();

        Page2 page = new Page2();
        page.setFlags(z.getDataSize());
        page.setBoundBox(z.getTransform());
        // Only the low 16 bits are kept, so a kind of 0x10003 gives page number 3.
        page.setPageNumber(z.getKind() & 0xFFFF);
        page.setWidth(z.getOpacity());
        page.setHeight(z.getWeight());
        documentRoot.getPages().addItem(page);

        currentPage = documentRoot.getPages().get_Item(documentRoot.getPages().size() - 1);
    }

    public final void endPage() {
        // A zero width or height is replaced by the absolute size of the bounding box, so a box
        // width of -200 gives width 200, and the page is then marked locked; this runs before the
        // flush and needs a begun page.
        if (currentPage.getWidth() == 0 || currentPage.getHeight() == 0) {
            RectangleF2 boundBox = currentPage.getBoundBox();
            currentPage.setWidth(ExtendedMath.abs(boundBox.getWidth()));
            currentPage.setHeight(ExtendedMath.abs(boundBox.getHeight()));
            currentPage.setLocked(true);
        }

        flushCurrentShape();

        // beginLayer adds to currentPage, so it needs another beginPage after this.
        currentPage = null;
    }

    public final void beginShape(RectangleF2 boundBox) {
        flushCurrentShape();

        Path2 path = new Path2();
        path.setBoundBox(boundBox);
        // The shape becomes the container for flushed groups until detachShape, ahead of anything
        // on the stack.
        currentShape = context.serialize(path);
    }

    public final Path2 detachShape() {
        // Flushing first places any open group inside the shape before it is returned.
        flushCurrentShape();

        final Path2 result = this.currentShape;
        this.currentShape = null;
        return result;
    }

    public final void beginLayer(DocumentInfo2 z) {
        flushCurrentShape();

        LayerNode layer = new LayerNode();
        layer.setName(z.getTitle());
        layer.setNumber(z.getColumns() & 0xFFFF);
        layer.setFlags(z.getOffset());
        layer.setVisible(z.isEnabled());
        currentPage.getLayers().addItem(layer);

        currentLayer = currentPage.getLayers().get_Item(currentPage.getLayers().size() - 1);
        // Pushed so groups flushed while the layer is open land in it; endLayer pops it again.
        stateStack.push(currentLayer);
    }

    public final void endLayer() {
        flushCurrentShape();

        currentLayer = null;
        stateStack.pop();
    }

    public final void addBoundedElement(RectangleF2 boundBox) {
        flushCurrentShape();

        BoundedElement element = new BoundedElement();
        element.setBoundBox(boundBox);
        ContainerElement container = getCurrentContainer();

        // With no container the element is dropped and nothing is pushed.
        if (container != null) {
            container.getElements().addItem(element);

            BoundedElement addedItem = container.getElements().get_Item(container.getElements().size() - 1);
            stateStack.push(addedItem);
        }
    }

    public final void endElement() {
        flushCurrentShape();

        stateStack.pop();
    }

    public final void beginGroup() {
        flushCurrentShape();

        // Only one group is open at a time: the previous one was flushed above, and this one is
        // attached on the next flush.
        currentGroup = new GroupNode();
    }

    public final void appendBitmapOperator(PathData pathData) {
        // Requires an open group from beginGroup or appendAnnotation.
        currentGroup.addElement(pathData);
    }

    public final void appendPaintOperator(Bounds bounds) {
        currentGroup.addElement(bounds);
    }

    public final void appendFillOperator(Transform transform) {
        // With no open group the transform is ignored.
        if (currentGroup == null)
            return;

        currentGroup.addElement(transform);
    }

    public final void appendImageOperator(Shape2 shape) {
        // A pending image fills in frames only when the shape has none; its size and mask are read
        // as unsigned and divided by 72, so 144 and 216 give a 2 by 3 local rectangle.
        if (pendingImage != null && shape.getFrames() == null) {
            shape.setFrames(new FrameInfo[] { pendingImage });
            shape.setLocalMatrix(new RectangleF2(0.0f, 0.0f, (pendingImage.getSize() & 0xFFFFFFFFL) / 72.0f, (pendingImage.getMask() & 0xFFFFFFFFL) / 72.0f));
        }

        currentGroup.addElement(shape);

        // Cleared on every call, so a pending image applies only to the next image operator,
        // whether it was used or not.
        pendingImage = null;
    }

    public final void appendAnnotation(PageContent pageContent) {
        if (currentGroup == null) {
            // Open an implicit group carrying the last known fill and stroke styles
            CdrObjectRecord fill = fillStyle;
            CdrObjectData stroke = strokeStyle;

            beginGroup();

            currentGroup.setStyle(fill);
            currentGroup.setFill(stroke);
        }

        // Annotations with a blend state are also kept for addMarker to match later.
        if (blendState != null) {
            pageContent.setMatrix(blendState);
            linkAnnotations.addItem(pageContent);
        }

        if (clipState != null) {
            pageContent.setAnnotations(clipState);
        }

        currentGroup.addElement(pageContent);

        // Each annotation closes its group, so the next annotation opens a fresh implicit group.
        flushCurrentShape();
    }

    public final void setFillStyle(CdrObjectRecord styleInfo) {
        fillStyle = styleInfo;

        // The style is stored even with no group, for the next implicit group.
        if (currentGroup != null) {
            currentGroup.setStyle(styleInfo);
        }
    }

    public final void appendClipState(Matrix2 state) {
        // Requires an open group whose style is set.
        currentGroup.getStyle().addClip(state);
    }

    public final void setStrokeStyle(CdrObjectData styleInfo) {
        strokeStyle = styleInfo;

        // Requires an open group.
        currentGroup.setFill(strokeStyle);
    }

    public final void addMarker(ImageHeader z) {
        markers.addItem(z);

        for (final PageContent pageContent : linkAnnotations) {
            if (pageContent.getMatrix() != null) {
                // A marker matches when its height equals the matrix Y and its width equals the
                // matrix X.
                if (pageContent.getMatrix().getY() == z.getHeight() && pageContent.getMatrix().getX() == z.getWidth()) {
                    // Bit 0 marks a depth of 700 or more and bit 1 a visible marker, so depth 700
                    // and visible give flags 3.
                    int flags = (z.getDepth() >= 700 ? 1 : 0);

                    if (z.isVisible()) {
                        flags |= 2;
                    }

                    pageContent.setResources(new Font2(z.getName(), pageContent.getMatrix().getRatio(), flags));
                }
            }
        }
    }

    public final void setBlendState(Offset blendState) {
        this.blendState = blendState;
    }

    public final void setClipState(Matrix2 newState) {
        this.clipState = newState;
    }

    public final void setPendingImage(FrameInfo info) {
        this.pendingImage = info;
    }

    private ContainerElement getCurrentContainer() {
        // A begun shape takes precedence over the stack.
        if (currentShape != null)
            return currentShape;

        if (stateStack.size() == 0)
            return null;

        return TypeHelper.cast(stateStack.peek(), ContainerElement.class);
    }

    // Appends the open group to the current container and closes it
    private void flushCurrentShape() {
        if (currentGroup == null)
            return;

        // With no container the group stays open and is attached by a later flush.
        if (getCurrentContainer() == null)
            return;

        ContainerElement container = getCurrentContainer();
        if (container != null) {
            container.getElements().addItem(currentGroup);
        }

        currentGroup = null;
    }
}
