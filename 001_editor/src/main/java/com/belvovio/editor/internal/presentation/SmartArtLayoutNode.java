/*
 * Tracks the geometry of one diagram layout node (position, size, rotation, size overrides and
 * fallbacks) and pushes every change into an attached shape. The setters for left, top and
 * translate pass the change down to child node states reached through node.getChildren4(), and
 * each node then calls updateLayout. updateLayout sets the shape's frame from
 * rotateBounds(getBounds()) and, when a text frame exists and order is nonzero, sets the text
 * transform through computeLabelBounds. initialize must run first, because it creates the shape;
 * while shape is null, the shape-related steps do nothing. Nodes sort through compareLayout, which
 * orders them by depth plus index.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.markup.elements.IndexedValue;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.Transform2D;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class SmartArtLayoutNode implements Comparable {

    /**
     * Created lazily by initialize; while it is null, applyShapeFormatting, applyRotation and
     * updateLayout leave everything unchanged.
     */
    private SmartArtShape shape;

    private LayoutNode node;

    public final LayoutNode getNode() {
        return node;
    }

    public final SmartArtShape getShape() {
        return shape;
    }

    private double rotation;

    public final double getRotation() {
        return rotation;
    }

    /**
     * Raw, unscaled size; getScaledWidth and getScaledHeight multiply these by the node's margin
     * offset.
     */
    private double width;
    private double height;
    /**
     * NaN means unset. A fallback replaces the size outright in getResolvedWidth and
     * getResolvedHeight, while an override only raises it as a minimum in getComputedWidth and
     * getComputedHeight.
     */
    private double widthFallback = Double.NaN;
    private double heightFallback = Double.NaN;
    private double widthOverride = Double.NaN;
    private double heightOverride = Double.NaN;
    private double left;
    private double top;

    public final double getLeft() {
        return left;
    }

    /**
     * Sets the same absolute x on every child node state, not a shift. Each child cascades the
     * value to its own children and refreshes its own shape before this node refreshes.
     */
    public final void setLeft(double x) {
        left = x;

        Iterator iterator = node.getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode) iterator.next()).getNodeState().setLeft(x);
            }
        } finally {
            // The iterator is disposed in finally whenever it implements IDisposable; every
            // iteration in this class follows the same pattern.
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        updateLayout();
    }

    public final double getTop() {
        return top;
    }

    public final void setTop(double y) {
        top = y;

        Iterator iterator = node.getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode) iterator.next()).getNodeState().setTop(y);
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        updateLayout();
    }

    /**
     * Offset from the layout parent's node state; a root node returns its absolute position.
     * Example: left 50 with the parent's left at 20 gives x 30.
     */
    public final Vector2D getRelativeOrigin() {
        LayoutNode parent = getNode().getLayoutParent();
        if (parent != null) {
            return new Vector2D(left - parent.getNodeState().left, top - parent.getNodeState().top);
        } else {
            return new Vector2D(left, top);
        }
    }

    /**
     * Turns the target into a delta and calls translate, so children move with the node. Example:
     * current (30,10) and target (40,10) translate by (10,0).
     */
    public final void setRelativeOrigin(Vector2D value) {
        Vector2D origin = getRelativeOrigin().copy();
        translate(value.getX() - origin.getX(), value.getY() - origin.getY());
    }

    /**
     * Example: width 100 with a margin offset x of 0.8 gives 80.
     */
    public final double getScaledWidth() {
        return getWidth40() * getNode().getMarginOffset().getX();
    }

    public final double getWidth40() {
        return width;
    }

    /**
     * Changes only this node; children are not resized. The new width reaches the shape through
     * updateLayout.
     */
    public final void setWidth(double value) {
        width = value;

        getLayoutWidth();
        getLayoutHeight();
        updateLayout();
    }

    /**
     * A root node always reports the page width and ignores its own width. Otherwise the override
     * acts as a floor: width 80 with override 100 gives 100, and with override 50 gives 80.
     */
    public final double getComputedWidth() {
        if (node.getLayoutParent() == null) {
            return node.getContext().getDocument().getPageSize().getWidth();
        } else {
            return DoubleUtils.isNaN(widthOverride) ? getWidth40() : MathHelper.max(getWidth40(), widthOverride);
        }
    }

    public final void setWidthOverride(double value) {
        widthOverride = value;
    }

    /**
     * Unlike the override, a fallback wins even when it is smaller: fallback 50 over width 80
     * gives 50.
     */
    public final double getResolvedWidth() {
        return DoubleUtils.isNaN(widthFallback) ? getWidth40() : widthFallback;
    }

    public final void setWidthFallback(double value) {
        widthFallback = value;
    }

    public final double getScaledHeight() {
        return getHeight26() * getNode().getMarginOffset().getY();
    }

    public final double getHeight26() {
        return height;
    }

    /**
     * Unlike setWidth, this does not read the layout sizes before the refresh.
     */
    public final void setHeight(double value) {
        height = value;
        updateLayout();
    }

    public final double getComputedHeight() {
        if (node.getLayoutParent() == null) {
            return node.getContext().getDocument().getPageSize().getHeight();
        } else {
            return DoubleUtils.isNaN(heightOverride) ? getHeight26() : MathHelper.max(getHeight26(), heightOverride);
        }
    }

    public final void setHeightOverride(double value) {
        heightOverride = value;
    }

    public final double getResolvedHeight() {
        return DoubleUtils.isNaN(heightFallback) ? getHeight26() : heightFallback;
    }

    public final void setHeightFallback(double value) {
        heightFallback = value;
    }

    private int depth;

    public final int getDepth() {
        return depth;
    }

    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    private boolean horizontal;

    public final boolean isHorizontal() {
        return horizontal;
    }

    private boolean reversed;

    public final boolean isReversed() {
        return reversed;
    }

    /**
     * True only when the engine is a FlowNode that is inactive; compareLayout uses this to reverse
     * the order of negative keys.
     */
    public final boolean isTextAnchored() {
        FlowNode flowNode = TypeHelper.asType(node.getEngine(), FlowNode.class);
        return flowNode != null && !flowNode.isActive();
    }

    /**
     * A frame holding one empty paragraph counts as no text; an empty string with several
     * paragraphs still counts as text.
     */
    public final boolean hasText() {
        return node.getElements().size() > 0
                && getShape() != null
                && getShape().getTextFrameImpl() != null
                && (!StringHelper.areEqual(getShape().getTextFrameImpl().getText(), StringHelper.Empty) || getShape().getTextFrameImpl().getParagraphs().getCount() > 1);
    }

    /**
     * Set from the auto-fit direction in layoutText. updateLayout lays out text only when it is
     * nonzero, and the value 2 makes computeLabelBounds only flip the label, never turn it
     * sideways.
     */
    private int order;

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int value) {
        order = value;
    }

    /**
     * Stays 0 until updateLayout lays out text, so getLayoutWidth falls back to the scaled width
     * until then.
     */
    private double finalWidth;

    public final double getLayoutWidth() {
        return finalWidth == 0.0 ? getScaledWidth() : finalWidth;
    }

    private double finalHeight;

    public final double getLayoutHeight() {
        return finalHeight == 0.0 ? getScaledHeight() : finalHeight;
    }

    private double horizontalScale = Double.NaN;
    private double pendingWidth = Double.NaN;

    public final double getHorizontalScale() {
        return horizontalScale;
    }

    public final void setHorizontalScale(double value) {
        horizontalScale = value;
    }

    public final double getPendingWidth() {
        return pendingWidth;
    }

    public final void setPendingWidth(double value) {
        pendingWidth = value;
    }

    /**
     * Snapshot taken by saveDimensions; while it is NaN, the live layout size is reported instead.
     */
    private double savedWidth = Double.NaN;

    public final double getRestoredWidth() {
        return DoubleUtils.isNaN(savedWidth) ? getLayoutWidth() : savedWidth;
    }

    private double savedHeight = Double.NaN;

    public final double getRestoredHeight() {
        return DoubleUtils.isNaN(savedHeight) ? getLayoutHeight() : savedHeight;
    }

    private boolean selected = false;

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean value) {
        selected = value;
    }

    private boolean fixed = false;

    public final boolean isFixed() {
        return fixed;
    }

    public final void setFixed(boolean value) {
        fixed = value;
    }

    /**
     * A node counts as locked if it is either fixed or selected.
     */
    public final boolean isLocked() {
        return fixed || selected;
    }

    /**
     * Set by markCustomLayout and cleared by reset. When set, updateLayout builds the text box
     * from the raw width and height and the anchoring type, not from the full bounds.
     */
    private boolean customLayout = false;

    private byte layoutMode;

    public final byte getLayoutMode() {
        return layoutMode;
    }

    public final void setLayoutMode(byte value) {
        layoutMode = value;
    }

    private byte fillMode;

    public final byte getFillMode() {
        return fillMode;
    }

    public final void setFillMode(byte value) {
        fillMode = value;
    }

    /**
     * Last unadjusted rotation given to applyRotation or computed in layoutText;
     * computeLabelBounds reads it to pick the label orientation.
     */
    private double angle;
    private SmartArtLayoutNode parent;

    public final SmartArtLayoutNode getParent() {
        return parent;
    }

    /**
     * Explicit child list filled by addChild, separate from node.getChildren4(); only
     * translateChildren, containsChild and reset use it.
     */
    private List<SmartArtLayoutNode> children;
    /**
     * Sparse per-index values; an index never set reads as 0.0 in getAdjustment.
     */
    private Dictionary<Integer, Double> adjustments;

    public SmartArtLayoutNode(LayoutNode node) {
        this.node = node;
        order = 0;
        children = new List<SmartArtLayoutNode>();
        // -1 marks both modes as not yet chosen.
        layoutMode = -1;
        fillMode = -1;
        adjustments = new Dictionary<Integer, Double>();
    }

    /**
     * Copies formatting from another shape into this node's shape. Text is copied whenever the
     * source has a frame. Fill, line and 3D are copied only when this shape lacks them and the
     * source defines them, so existing formatting wins. Geometry, transform and layout data are
     * always overwritten.
     */
    public final void applyShapeFormatting(AutoShape shape) {
        if (this.shape != null) {
            if (shape.getTextFrame() != null) {
                if (this.shape.getTextFrameImpl() == null) {
                    // Creates an empty frame so that copyFrom has a target.
                    this.shape.setTextFrameImpl(new TextFrame(this.shape));
                }
                this.shape.getTextFrameImpl().copyFrom((ITextFrame) shape.getTextFrameData());
            }

            // A fill type of -1 is treated as not set, on both sides.
            if (this.shape.getFillFormat().getFillType() == -1 && shape.getFillFormat().getFillType() != -1) {
                ((FillFormat) this.shape.getFillFormat()).copyFrom(shape.getFillFormat());
            }

            if (this.shape.getLineFormat().isFormatNotDefined() && !shape.getLineFormat().isFormatNotDefined()) {
                ((LineFormat) this.shape.getLineFormat()).copyFrom(shape.getLineFormat());
            }

            if (!((ThreeDFormat) this.shape.getThreeDFormat()).isDefined(true) && ((ThreeDFormat) shape.getThreeDFormat()).isDefined(true)) {
                ((ThreeDFormat) this.shape.getThreeDFormat()).copyFrom(shape.getThreeDFormat());
            }

            // Geometry is transferred by writing the source into a fresh ShapeProperties6 and
            // reading that into this shape.
            ShapeProperties6 sp = new ShapeProperties6();
            GeometryWriter2.writeGeometry(shape, sp);
            GeometryWriter2.readGeometry(this.shape, sp);

            this.shape.getProperties().setTransform(shape.getShapeData().getTransform());
            this.shape.applyLayoutData(shape.getLayoutData());
        }
    }

    /**
     * Reads layout parameters from the LineShape fields: the style index becomes depth, the width
     * becomes rotation, visibility becomes horizontal and the double-line flag becomes reversed.
     * The shape, its geometry and its rotation are set only on the first call; later calls refresh
     * the fields but leave the shape alone.
     */
    public final void initialize(SmartArt container, LineShape shape) {
        depth = shape.getLineStyleIndex();
        // Java's % keeps the sign, so -30 stays -30 and is lifted to 330, while 725 becomes 5.
        rotation = shape.getLineWidth() % 360.0;
        if (rotation < 0) {
            rotation += 360;
        }
        horizontal = shape.isLineVisible();
        reversed = shape.isDoubleLine();

        if (this.shape == null) {
            this.shape = new SmartArtShape(container, this);

            this.shape.getProperties().setStyle(node.getStyle());

            // A preset geometry from the definition takes precedence. The connection type is used
            // only when there is no preset and the line is not a connector.
            if (node.getDefinition().getPresetGeometry() != -1) {
                this.shape.setGeometryType(node.getDefinition().getPresetGeometry());
                if (this.shape.getShapeType() == 8) {
                    this.shape.getGeometry().getPaths()[0].setVisible(false);
                }
            } else if (!shape.isConnector()) {
                this.shape.setGeometryType(shape.getConnectionType());

                if (shape.getConnectionPoints() != null) {
                    ExternalData extData = this.shape.getGeometry().getShapeDefinition().getGuideData();
                    // Tells which adjustment indices are angle guides, so values can be stored as
                    // angles or as scaled numbers.
                    Dictionary<Integer, Boolean> formulas = buildFlagMap(extData.getFormulas(), extData.getAdjustValues().length);

                    for (IndexedValue connectionPoint : shape.getConnectionPoints()) {
                        // Connection point indices are 1-based. Indices beyond the shape's
                        // adjustment count are skipped.
                        int i = (int) connectionPoint.getIndex() - 1;

                        if (this.shape.getAdjustments().size() > i) {
                            // Angle guides wrap negatives (-90 becomes 270). Other values are
                            // scaled by 100000, so 0.25 becomes a raw value of 25000.
                            if (formulas.containsKey(i) && formulas.get_Item(i)) {
                                this.shape.getAdjustments().get_Item(i).setAngleValue((float) (connectionPoint.getValue() < 0 ? 360.0 + connectionPoint.getValue() : connectionPoint.getValue()));
                            } else {
                                this.shape.getAdjustments().get_Item(i).setRawValue(TypeHelper.toLong(connectionPoint.getValue() * 100000.0, 14));
                            }
                        }
                    }
                }
            }

            // Uses the rotation normalized above, so the shape starts with a value in [0,360)
            // before alignment adjustments.
            applyRotation(rotation);
        }
    }

    /**
     * Takes the largest width and the largest height separately over direct children, not a sum or
     * union. Children of 40×10 and 20×30 give 40×30, and no children gives 0×0. scaled selects the
     * scaled sizes instead of the resolved ones.
     */
    public final SizeD getChildExtent(boolean scaled) {
        double width = 0;
        double height = 0;

        Iterator iterator = node.getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode child = (LayoutNode) iterator.next();
                double childWidth = scaled ? child.getNodeState().getScaledWidth() : child.getNodeState().getResolvedWidth();
                double childHeight = scaled ? child.getNodeState().getScaledHeight() : child.getNodeState().getResolvedHeight();

                if (width < childWidth) {
                    width = childWidth;
                }

                if (height < childHeight) {
                    height = childHeight;
                }
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return new SizeD(width, height);
    }

    /**
     * Union of the flow children's boxes, built as (left, top, right, bottom). Boxes (0,0,10,10)
     * and (5,20,15,30) give (0,0,15,30). With no flow children, or only empty boxes, a default
     * PlaceholderField is returned.
     */
    public final PlaceholderField getChildrenBounds() {
        List<LayoutNode> flowChildren = node.getFlowChildren();

        if (flowChildren.size() > 0) {
            double right = -Double.MAX_VALUE;
            double bottom = -Double.MAX_VALUE;
            double left = Double.MAX_VALUE;
            double top = Double.MAX_VALUE;
            boolean found = false;
            Iterator iterator = flowChildren.iterator();
            try {
                while (iterator.hasNext()) {
                    PlaceholderField rect = ((LayoutNode) iterator.next()).getNodeState().getBounds().copy();
                    // Empty boxes do not contribute to the union
                    if (rect.getWidth() != 0 && rect.getHeight() != 0) {
                        left = MathHelper.min(left, rect.getX());
                        top = MathHelper.min(top, rect.getY());
                        right = MathHelper.max(right, rect.getMaxX());
                        bottom = MathHelper.max(bottom, rect.getMaxY());
                        found = true;
                    }
                }
            } finally {
                if (TypeHelper.isType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            if (found) {
                return new PlaceholderField(left, top, right, bottom);
            }
        }

        return new PlaceholderField();
    }

    /**
     * Starts at this node and follows the subtree only through nodes whose element is this node's
     * element or one of its direct child elements.
     */
    public final PlaceholderField[] getDescendantBounds() {
        List<PlaceholderField> boundsList = new List<PlaceholderField>();
        collectBoundsUnder(node.getElement(), node, boundsList);
        return boundsList.toArray(new PlaceholderField[0]);
    }

    /**
     * A null container lets collectBounds gather every visible box in the subtree.
     */
    public final PlaceholderField[] getAllNodeBounds() {
        List<PlaceholderField> boundsList = new List<PlaceholderField>();
        collectBounds((DocumentNode) null, node, boundsList);
        return boundsList.toArray(new PlaceholderField[0]);
    }

    /**
     * Without scaling (margin 1,1) this is the raw box. Otherwise the origin stays and the scaled
     * size is used: left 10, width 100 and margin x 0.5 give x from 10 to 60.
     */
    public final PlaceholderField getBounds() {
        PlaceholderField bounds = new PlaceholderField(left, top, left + width, top + height);
        Vector2D margin = getNode().getMarginOffset().copy();
        if (margin.getX() == 1 && margin.getY() == 1) {
            return bounds;
        }
        double marginWidth = getScaledWidth();
        double marginHeight = getScaledHeight();

        return new PlaceholderField(bounds.getX(), bounds.getY(), bounds.getX() + marginWidth, bounds.getY() + marginHeight);
    }

    /**
     * A zero move returns early, so no refresh runs. Otherwise the shift recurses through all
     * node-state descendants, each of which refreshes its own shape.
     */
    public final void translate(double deltaX, double deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            this.left += deltaX;
            this.top += deltaY;

            Iterator iterator = this.node.getChildren4().iterator();
            try {
                while (iterator.hasNext()) {
                    ((LayoutNode) iterator.next()).getNodeState().translate(deltaX, deltaY);
                }
            } finally {
                if (TypeHelper.isType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            updateLayout();
        }
    }

    /**
     * Moves only the nodes in the explicit children list, not this node; each of them then carries
     * its own node-state subtree along.
     */
    public final void translateChildren(double deltaX, double deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            Iterator iterator = this.children.iterator();
            try {
                while (iterator.hasNext()) {
                    ((SmartArtLayoutNode) iterator.next()).translate(deltaX, deltaY);
                }
            } finally {
                if (TypeHelper.isType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Unlike setLeft and setTop, this does not reposition children.
     */
    public final void resetPosition() {
        left = top = 0;
        updateLayout();
    }

    /**
     * Clears size, overrides, fallbacks, saved sizes, flags, position, the explicit children and
     * adjustments. The shape (minus its text frame), rotation, depth, order and
     * finalWidth/finalHeight are kept.
     */
    public final void reset() {
        if (shape != null) {
            shape.setTextFrameImpl((TextFrame) null);
        }

        // Zeroed before resetPosition so that the refresh it triggers sees the cleared size.
        width = height = 0;

        widthOverride = heightOverride = Double.NaN;
        widthFallback = heightFallback = Double.NaN;
        savedWidth = savedHeight = Double.NaN;

        selected = false;
        fixed = false;
        customLayout = false;

        resetPosition();

        children.clear();
        adjustments.clear();
    }

    /**
     * Updates angle and the shape's rotation only; the rotation field, which rotateBounds reads,
     * keeps its value from initialize.
     */
    public final void setRotation(double value) {
        applyRotation(value);
        updateLayout();
    }

    /**
     * Adopts the union of the flow children as this node's box without moving the children. With
     * no children it takes the default PlaceholderField's position and size.
     */
    public final void fitToChildren() {
        PlaceholderField rect = getChildrenBounds().copy();
        width = rect.getWidth();
        height = rect.getHeight();
        left = rect.getX();
        top = rect.getY();

        updateLayout();
    }

    /**
     * Captures the current layout size, which getRestoredWidth and getRestoredHeight return from
     * then on.
     */
    public final void saveDimensions() {
        savedHeight = getLayoutHeight();
        savedWidth = getLayoutWidth();
    }

    /**
     * Marks all node-state descendants recursively. No refresh runs here, so the effect shows on
     * the next position or size change.
     */
    public final void markCustomLayout() {
        customLayout = true;

        Iterator iterator = node.getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode) iterator.next()).getNodeState().markCustomLayout();
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final double getAdjustment(int index) {
        return adjustments.containsKey(index) ? adjustments.get_Item(index) : 0.0;
    }

    /**
     * Inserts or overwrites, so repeated calls keep only the last value for an index.
     */
    public final void setAdjustment(int index, double value) {
        if (adjustments.containsKey(index)) {
            adjustments.set_Item(index, value);
        } else {
            adjustments.addItem(index, value);
        }
    }

    public final boolean containsChild(SmartArtLayoutNode node) {
        return children.containsItem(node);
    }

    /**
     * Sets the parent back-reference; duplicates are not checked, so a node added twice is moved
     * twice by translateChildren.
     */
    public final void addChild(SmartArtLayoutNode item) {
        children.addItem(item);
        item.parent = this;
    }

    /**
     * With an auto-fit engine, this takes order from the layout direction, computes the label box
     * from the laid-out position and frame size, and writes it into the existing transform.
     * Without one, it reads the transform's spacing and, when that is zero, sets the rotation to
     * the negative of the layout rotation.
     */
    public final void layoutText() {
        ElementLayoutData formatting = shape.getLayoutData();

        AutoFitLayout autoFitLayout = TypeHelper.asType(node.getEngine(), AutoFitLayout.class);
        if (autoFitLayout != null) {
            order = ((ShapeLayoutSettings) autoFitLayout.getSettings()).getDirection();

            PointD2 size = shape.getFrameInfo().getSize();
            PlaceholderField bounds = new PlaceholderField(formatting.getPosition().x, formatting.getPosition().y, formatting.getPosition().x + size.x, formatting.getPosition().y + size.y);

            // A NaN layout rotation counts as 0; it is stored in angle so that computeLabelBounds
            // orients by it.
            float rotation = DoubleUtils.isNaN(formatting.getRotation()) ? 0 : formatting.getRotation();
            angle = rotation;

            // One-element array used as an out parameter for the chosen label angle.
            float[] angle = {0};

            bounds = computeLabelBounds(bounds.copy(), rotation, formatting.getVerticalAlignment() == 1, angle).copy();

            Transform2D transform = shape.getProperties().getTransform();
            if (transform != null) {
                transform.getExtent().setY(bounds.getHeight());
                transform.getExtent().setX(bounds.getWidth());
                // Shifts the offset by a negative extent: x 50 with width -20 gives an offset of
                // 30, and a non-negative width leaves it at x.
                transform.getOffset().setX((bounds.getX() + MathHelper.min(bounds.getWidth(), 0)));
                transform.getOffset().setY((bounds.getY() + MathHelper.min(bounds.getHeight(), 0)));

                // The transform's own rotation is replaced only when it is 0 or still equals the
                // layout rotation, so a distinct rotation set elsewhere is kept.
                if (transform.getRotation() == 0 || transform.getRotation() == rotation) {
                    transform.setRotation(angle[0]);
                }
            }
        } else {
            SpacingValue lineSpacing = SpacingValue.EMPTY.copy();

            if (shape.getProperties().getTransform() != null) {

                PointD2 localCenter = new PointD2();
                PointD2 size = new PointD2();

                // Arrays serve as out parameters and are copied back into the locals afterwards.
                PointD2[] outCenter = {localCenter};
                PointD2[] outSize = {size};
                SpacingValue[] outSpacing = {lineSpacing};
                ShapeGeometryHelper.extractTransform(shape.getProperties().getTransform(), outCenter, outSize, outSpacing);
                outCenter[0].copyTo(localCenter);
                outSize[0].copyTo(size);
                outSpacing[0].copyTo(lineSpacing);
            }

            if (lineSpacing.spacing == 0) {
                shape.getProperties().getTransform().setRotation(-formatting.getRotation());
            }
        }
    }

    /**
     * The primary key is depth + index; ties go to depth, then index. (1,2) and (2,1) both sum to
     * 3, so the depth of 1 sorts first and the result is -1. Two negative keys on text-anchored
     * nodes sort in reverse: -3 against -1 returns 1.
     */
    public final int compareLayout(SmartArtLayoutNode node) {
        int left = getDepth() + getIndex();
        int right = node.getDepth() + node.getIndex();

        if (left == right) {
            if (getDepth() > node.getDepth()) {
                return 1;
            } else if (getDepth() < node.getDepth()) {
                return -1;
            }

            if (getIndex() == node.getIndex()) {
                return 0;
            } else if (getIndex() > node.getIndex()) {
                return 1;
            } else {
                return -1;
            }
        } else {
            if (left < 0 && right < 0 && isTextAnchored() && node.isTextAnchored()) {
                return left < right ? 1 : -1;
            } else if (left > right) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Rotation 0 returns the box unchanged. Otherwise the box takes the rotated size and is
     * shifted so that the rotated rectangle sits centred in the scaled size, minus its own offset.
     */
    private PlaceholderField rotateBounds(PlaceholderField bounds) {
        if (rotation != 0) {
            PlaceholderField[] outBounds = {new PlaceholderField()};
            SizeD rotated = GeometryUtils.rotateRectangle(new SizeD(bounds.getWidth(), bounds.getHeight()), rotation, outBounds).copy();
            PlaceholderField rect = outBounds[0];
            double offsetX = (getScaledWidth() - rect.getWidth()) / 2 - rect.getX();
            double offsetY = (getScaledHeight() - rect.getHeight()) / 2 - rect.getY();
            double left2 = bounds.getX() + offsetX;
            double top2 = bounds.getY() + offsetY;
            return new PlaceholderField(left2, top2, left2 + rotated.getWidth(), top2 + rotated.getHeight());
        }
        return bounds;
    }

    /**
     * Asks the geometry for its text rectangle at the box size, then rotates that rectangle's
     * centre about the box centre by the given rotation. The orientation itself is picked from the
     * angle field, not from the rotation parameter. The result is a box centred on the rotated
     * point.
     */
    private PlaceholderField computeLabelBounds(PlaceholderField bounds, double rotation, boolean inverted, float[] outAngle) {
        RectangleF2 textBounds = shape.getGeometry().computeTextRectangle(PointF3.Zero.copy(), new PointF3((float) bounds.getWidth(), (float) bounds.getHeight())).getRectangle();

        Matrix2 matrix = new Matrix2();
        matrix.rotateAt((float) rotation, DoublePoint.fromVectorF(bounds.getCenter()).toPointF().copy());

        // When inverted, the text rectangle is pushed down by the spare height, so the label
        // centres in the bottom part of the box.
        double offsetY = inverted ? bounds.getHeight() - textBounds.getHeight() : 0;

        // halfWidth holds half the text height and is applied vertically in the result, halfHeight
        // holds half the width; swapping them turns the box a quarter.
        double halfWidth = textBounds.getHeight() / 2;
        double halfHeight = textBounds.getWidth() / 2;

        PointF2 center = matrix.transformPoint(new PointF2((float) (bounds.getX() + textBounds.getX() + textBounds.getWidth() / 2), (float) (bounds.getY() + textBounds.getY() + textBounds.getHeight() / 2 + (float) offsetY))).copy();

        // Pick the label orientation that keeps the text readable for the current shape angle
        double angle = this.angle % 360;
        // A negative angle, which % can leave, matches no range and keeps 0, even when inverted.
        // Example: 100 swaps the halves and gives 270, 200 gives 180, and 250 swaps and gives 90.
        outAngle[0] = 0;
        if (getOrder() == 2) {
            // Order 2 only flips: 100 gives 180 and 60 gives 0, and the halves are never swapped.
            outAngle[0] = angle > 90 && angle < 270 ? 180 : 0;
        } else {
            if (angle > 45 && angle < 135) {
                double tmp = halfWidth;
                halfWidth = halfHeight;
                halfHeight = tmp;
                outAngle[0] = 270;
            } else if (angle >= 135 && angle <= 225) {
                outAngle[0] = 180;
            } else if (angle > 225 && angle < 315) {
                double tmp = halfWidth;
                halfWidth = halfHeight;
                halfHeight = tmp;
                outAngle[0] = 90;
            }

            // An inverted label near upright is turned over: angle 10 gives 180 instead of 0.
            if (inverted && ((angle >= 0 && angle <= 45) || angle >= 315)) {
                outAngle[0] += 180;
            }
        }

        return new PlaceholderField(center.getX() - halfHeight, center.getY() - halfWidth, center.getX() + halfHeight, center.getY() + halfWidth);
    }

    /**
     * Moves and resizes the shape's frame to the rotated bounds, and copies the end and start
     * alignments into the layout alignments when they are not -1. The text transform and
     * finalWidth/finalHeight are set only when a text frame exists and order is nonzero.
     */
    private void updateLayout() {
        if (shape != null) {
            ElementLayoutData formatting = shape.getLayoutData();
            PlaceholderField bounds = rotateBounds(getBounds().copy()).copy();

            formatting.copyPositionTo(new PointD2((bounds.getX()), (bounds.getY())));
            shape.setFrameSize(new PointD2(bounds.getWidth(), bounds.getHeight()));

            if (node.getDefinition().getShapeSettings().getEndAlign() != -1) {
                formatting.setHorizontalAlignment(node.getDefinition().getShapeSettings().getEndAlign());
            }

            if (node.getDefinition().getShapeSettings().getStartAlign() != -1) {
                formatting.setVerticalAlignment(node.getDefinition().getShapeSettings().getStartAlign());
            }

            if (shape.getTextFrameImpl() != null && getOrder() != 0) {
                // Normalized to [0,360): -90 becomes 270, and NaN becomes 0.
                double rotation = !DoubleUtils.isNaN(formatting.getRotation()) ? formatting.getRotation() % 360 : 0;
                if (rotation < 0) {
                    rotation += 360;
                }

                float[] outAngle = {0};
                PlaceholderField rect = new PlaceholderField();
                // With a custom layout, the raw width and height form the text box. Anchoring type
                // 0 pins it to the top, 2 pins it to the bottom, and any other type centres it: a
                // scaled height of 100 with a text height of 40 gives an offset of 30.
                if (customLayout) {
                    double textWidth = getWidth40();
                    double textHeight = getHeight26();

                    double top;
                    switch (shape.getTextFrameImpl().frameFormat.getAnchoringType()) {
                        case 0:
                            top = 0;
                            break;
                        case 2:
                            top = getScaledHeight() - textHeight;
                            break;
                        default:
                            top = (getScaledHeight() - textHeight) / 2;
                            break;
                    }

                    PlaceholderField newBounds = new PlaceholderField(getLeft(), getTop() + top, getLeft() + textWidth, getTop() + top + textHeight);
                    computeLabelBounds(rotateBounds(newBounds).copy(), rotation, formatting.getVerticalAlignment() == 1, outAngle).copyTo(rect);
                } else {
                    computeLabelBounds(bounds.copy(), rotation, formatting.getVerticalAlignment() == 1, outAngle).copyTo(rect);
                }

                // Creates the transform together with its extent and offset, so the setters below
                // have objects to write to.
                if (shape.getProperties().getTransform() == null) {
                    shape.getProperties().setTransform(new Transform2D());
                    shape.getProperties().getTransform().addExtent();
                    shape.getProperties().getTransform().addOffset();
                }

                Transform2D transform = shape.getProperties().getTransform();
                transform.getExtent().setX(rect.getWidth());
                transform.getExtent().setY(rect.getHeight());
                transform.getOffset().setX(rect.getX());
                transform.getOffset().setY(rect.getY());
                transform.setRotation(outAngle[0]);

                // From now on getLayoutWidth and getLayoutHeight report the label box instead of
                // the scaled size.
                finalWidth = rect.getWidth();
                finalHeight = rect.getHeight();
            }
        }
    }

    /**
     * Stores the raw value in angle, then adds the alignment divided by 60000 (5400000 adds 90)
     * and mirrors when exactly one of the end and start alignments equals 1 (30 becomes 330). Only
     * the shape's rotation receives the adjusted value.
     */
    private void applyRotation(double value) {
        if (shape != null) {
            angle = value;

            if (node.getDefinition().getShapeSettings().getAlignment() != 0) {
                value += node.getDefinition().getShapeSettings().getAlignment() / 60000.0;
                value %= 360;
            }

            if ((node.getDefinition().getShapeSettings().getEndAlign() == 1) ^ (node.getDefinition().getShapeSettings().getStartAlign() == 1)) {
                value = (360 - value) % 360;
            }

            shape.setRotationValue(value);
        }
    }

    /**
     * A node outside the container element and its direct children is skipped together with its
     * whole subtree, so collection stops at the first node that does not match.
     */
    private static void collectBoundsUnder(Element2 container, LayoutNode node, List<PlaceholderField> boundsList) {
        if (container == node.getElement() || container.getChildElements().containsItem(node.getElement())) {
            if (node.hasVisibleBox()) {
                boundsList.addItem(node.getNodeState().getBounds().copy());
            }

            Iterator iterator = node.getChildren4().iterator();
            try {
                while (iterator.hasNext()) {
                    collectBoundsUnder(container, (LayoutNode) iterator.next(), boundsList);
                }
            } finally {
                if (TypeHelper.isType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Always descends through the whole subtree; the container only filters which visible boxes
     * are added.
     */
    private static void collectBounds(DocumentNode container, LayoutNode node, List<PlaceholderField> boundsList) {
        if (node.hasVisibleBox() && (container == null || node.getElement() == container)) {
            boundsList.addItem(node.getNodeState().getBounds().copy());
        }

        Iterator iterator = node.getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                collectBounds(container, (LayoutNode) iterator.next(), boundsList);
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // Maps adjustment indices to whether the corresponding guide holds an angle value
    private static Dictionary<Integer, Boolean> buildFlagMap(FormulaToken2[] adjustments, int guideIndex) {
        // Only tokens of type 11 contribute. Each one's key comes from getValue2, and when that
        // exceeds guideIndex it is recomputed and may be looked up through another token's
        // getValue1 when that index is in range.
        int j;
        Dictionary<Integer, Boolean> map = new Dictionary<Integer, Boolean>();

        for (FormulaToken2 adjustment1 : adjustments) {
            if (adjustment1.getType() == 11) {

                j = (int) (adjustment1.getValue2() - 27273042316901L);
                if (j > guideIndex) {
                    j = (int) (-27273042329612L - adjustment1.getValue2() - 1L);
                    if (adjustments.length > j && j > 0) {
                        j = (int) (adjustments[j].getValue1() - 27273042316901L);
                    }
                }

                // The flag is true when the token name, lowercased, starts with "ang", so "Ang1"
                // counts as an angle guide.
                boolean flag = StringHelper.startsWith(StringHelper.toLower(adjustment1.getName()), "ang");
                map.addItem(j, flag);
            }
        }

        return map;
    }

    @Override
    public int compareTo(Object o) {
        // Any object that is not a SmartArtLayoutNode fails the cast with ClassCastException.
        return compareLayout((SmartArtLayoutNode) o);
    }
}
