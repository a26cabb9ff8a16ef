/*
 * Builds the export node for a group shape. addShapes walks the group's children and turns each
 * into a child node, rasterizing charts, ink and some 3D text shapes into picture frames. build
 * and attach place the group's ShapeGroupContainer in the record tree. A node constructed from a
 * LayoutContext is the top-level grouped node: it reuses that context's group container and counts
 * as already attached. backgroundGroup is created lazily by initContainer, which build or
 * getBackground reach, and attach expects it to exist.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.EscherShapeRecord;
import com.belvovio.editor.internal.ppt.records.ShapeGroupContainer;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class GroupShapeNode extends AnimatedShapeElement {
    private LayoutContext parentGroup;
    private List<ShapeNode2> children = new List<ShapeNode2>();
    private ShapeGroupContainer backgroundGroup;

    /**
     * The chained constructor runs with a null parent node, and initialize() runs before
     * parentGroup is assigned, so isGrouped() stays false until this constructor returns.
     */
    GroupShapeNode(LayoutContext parent) {
        this(parent.getOwner().groupShape, null);
        parentGroup = parent;
    }

    GroupShapeNode(GroupShape shape, GroupShapeNode parent) {
        this(parent);
        this.shape = shape;
        if (getParentContext() != null)
            getParentContext().addElement(this);

        initialize();
    }

    GroupShapeNode(GroupShapeNode parent) {
        super(parent);
    }

    /**
     * Children are added in the group's iteration order; the iterator is disposed in finally even
     * when addShape throws.
     */
    final void addShapes(GroupShape group) {
        {
            Iterator iterator = group.shapes.iterator();
            try {
                while (iterator.hasNext()) {
                    addShape((IShape) iterator.next());
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * The checks run in this order and the first match wins. Each new node is handed this node as
     * its parent, and a shape matching none of the types makes the method throw.
     */
    final void addShape(IShape shape) {
        if (TypeHelper.isInstance2(shape, IChart.class)) {
            PictureFrame pf = createPictureFrame(shape, false);
            new AnimatedShapeElement(pf, this);
        } else if (TypeHelper.isInstance2(shape, Ink.class)) {
            PictureFrame pf = createPictureFrame(shape, true);
            new AnimatedShapeElement(pf, this);
        } else {
            AutoShape autoShape = TypeHelper.asType(shape, AutoShape.class);
            // An AutoShape is rasterized only when it has its own text frame, its text properties
            // report kind 1, and its text frame's 3D format is enabled. The resulting picture is
            // passed along with the original shape.
            if (autoShape != null && autoShape.getOwnTextFrame() != null &&
                    autoShape.getOwnTextFrame().getTextProperties().getKind() == 1 &&
                    ((ThreeDFormat) autoShape.getOwnTextFrame()
                            .getTextFrameFormat().getThreeDFormat()).isEnabled()) {
                PictureFrame picture = createPictureFrame(shape, false);
                new AnimatedShapeElement(picture, autoShape, this);
            } else {
                Table table = TypeHelper.asType(shape, Table.class);
                if (table != null) {
                    new TableShapeWrapper(table, this);
                } else {
                    LegacyDiagram ld = TypeHelper.asType(shape, LegacyDiagram.class);
                    if (ld != null) {
                        // Legacy diagrams and nested groups recurse through addShapes on their own
                        // contained GroupShape.
                        new LegacyDiagramNode(ld, this).addShapes(ld.getGroupShape());
                    } else {
                        GroupShape group = TypeHelper.asType(shape, GroupShape.class);
                        if (group != null) {
                            new GroupShapeNode(group, this).addShapes(group);
                        } else {
                            Shape s = TypeHelper.asType(shape, Shape.class);
                            if (s != null) {
                                new AnimatedShapeElement(s, this);
                            } else {
                                throw new ArgumentNullException("Unknown shapes in ShapesGroup!");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders the item to SVG within its bounds, registers that image with the presentation, and
     * returns a new PictureFrame on the item's slide placed at the same bounds. The item must be a
     * Shape, since it is cast for rendering.
     */
    final PictureFrame createPictureFrame(IShape item, boolean clip) {
        RectangleF2 bounds = new RectangleF2(item.getX(), item.getY(), item.getWidth(), item.getHeight());
        // With clip set, a visible item's bounds are expanded by its bounds calculator before
        // rendering, so both the picture and its frame grow to that area; hidden items keep their
        // plain position and size.
        if (!item.getHidden() && clip) {
            ((Shape) item).getRenderingData().getBoundsCalculator().expandBounds(bounds);
        }

        String src = ShapeConverter.renderShapeSvgBounds((Shape) item, bounds.copyRect());
        SvgImage iic = new SvgImage(src);

        IPPImage image = item.getPresentation().getImages().addImage(iic);
        PictureFrame iSlide = new PictureFrame((ParentProvider) item.getSlide().getShapes());
        iSlide.getPictureFormat().setPictureFillMode(1);
        iSlide.getFrameProperties().setKind(5);
        iSlide.setFrame(new ShapeFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), (byte) 0, (byte) 0, 0f));
        iSlide.getPictureFormat().getPicture().setImage(image);

        return iSlide;
    }

    final void initContainer() {
        // Once backgroundGroup is set, later calls change nothing.
        if (backgroundGroup != null) {
            return;
        }
        // A grouped node shares the parent context's group container, which is already in the
        // tree, so addedToTimeline is set to stop attach from adding it again.
        if (isGrouped()) {
            backgroundGroup = getParentContext().getGroupData().getGroupContainer();
            addedToTimeline = true;
        } else {
            backgroundGroup = new ShapeGroupContainer();
            backgroundGroup.setIsContainer(true);
        }
    }

    @Override
    void build() {
        initContainer();
        // Each call appends a fresh EscherContainer to backgroundGroup, so two calls add two
        // containers.
        container = new EscherContainer();
        container.setIsContainer(true);
        backgroundGroup.getChildren().addItem(container);
        getEscherBuilder().createShapeRecord();
        EscherShapeRecord shape = getEscherBuilder().getShapeRecord();
        // flag3 mirrors isGrouped, while flag1 is set on every build.
        shape.setFlag3(isGrouped());
        shape.setFlag1(true);
    }

    @Override
    void attach() {
        // removeFromTimeline runs on every call; the addedToTimeline flag keeps backgroundGroup
        // from being added to the parent's background more than once.
        removeFromTimeline();
        if (!addedToTimeline) {
            parentShape.getBackground().getChildren().addItem(backgroundGroup);
            addedToTimeline = true;
        }
    }

    @Override
    LayoutContext getLayoutContext() {
        // Uses the parent node's context when a parent exists, otherwise the LayoutContext given
        // to the top-level constructor.
        return parentShape != null ? parentShape.getParentContext() : parentGroup;
    }

    @Override
    Shape getShape() {
        return (GroupShape) shape;
    }

    final ShapeGroupContainer getBackground() {
        // The first access runs build, which also creates this node's shape record.
        if (backgroundGroup == null) {
            build();
        }
        return backgroundGroup;
    }

    final List<ShapeNode2> getChildren() {
        return children;
    }

    final boolean isGrouped() {
        return parentGroup != null;
    }
}
