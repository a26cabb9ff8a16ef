/*
 * Holds one node of a layout tree and drives its iterative layout. Each node keeps numeric values
 * keyed by integer property codes in several dictionaries: final values, pending values, magnitude
 * minimums and a temp snapshot. The tree methods recurse through childNodes. layout runs one pass,
 * then repeats passes through layoutUntilDone until isLayoutComplete reports true or the node has
 * counted 100 passes; each pass resets positions and lays out every descendant from a stack. scale
 * records shrunk sizes in the temp snapshot, and applyTempValues later commits them bottom-up;
 * reset must run first, since it alone creates the minimum and temp dictionaries.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.PresentationPoint;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Parent and sibling links live in DocumentNode; the typed getters below cast them to LayoutNode,
 * so every node linked into this tree must itself be a LayoutNode.
 */
class LayoutNode extends DocumentNode {
    /**
     * Child layout nodes visited by every recursive walk here; getChildren copies them into a
     * DocumentNode list for the base class.
     */
    private final List<LayoutNode> childNodes;
    /**
     * Elements attached to this node, exposed by getElements and scanned by collectRules,
     * findNodeByName and collectDescendants; separate from the single element passed to the
     * constructor.
     */
    private final List<LayoutElement> children;
    /**
     * Element given at construction; findNodeByNameAndElement compares it by reference.
     */
    private final LayoutElement element;
    // Layout elements
    private SmartArtLayoutNode nodeState;
    /**
     * Container passed in at construction; the constructor registers this node in its layout-node
     * list, and its name is what the name searches compare.
     */
    private ContainerNode context;
    /**
     * Many methods call the engine without checking it, so setEngine must run before layout,
     * scale, getAdjustedValue, applyOffsets or toString.
     */
    private SmartArtLayoutAlgorithm engine;
    /**
     * When null, adjustChildren skips its type 7 step and applyRules and checkRulePasses do
     * nothing, the latter reporting true.
     */
    private LayoutTreeConstraintsNode rules;
    /**
     * When null, getExplicitValue returns NaN, resolveMinimum returns the rule's own value, and
     * reset and checkGroupConstraints skip their run loops.
     */
    private ConstraintRunCollection constraints;
    // Transforms
    private Vector2D marginOffset = new Vector2D();
    private Vector2D borderOffset = new Vector2D();
    private Vector2D paddingOffset = new Vector2D();
    /**
     * Final values per code, read by getValue and hasValue; getComputedValue consults it only
     * after pendingValues.
     */
    private Dictionary<Integer, Double> values;
    /**
     * Written by setPendingValue, and so by setFinalValue and updateValue; getComputedValue
     * returns an entry here before any final value.
     */
    private Dictionary<Integer, Double> pendingValues;
    /**
     * Bound per code by absolute value: setValue and setPendingValue replace any value of larger
     * magnitude with the stored signed minimum. Created only in reset.
     */
    private Dictionary<Integer, Double> minValues;
    // Temp snapshot
    private Dictionary<Integer, Double> tempValues;
    // Layout passes
    private double iterations = 0;


    /**
     * getAnchorType maps the index of the matched keyword in this table to an anchor number.
     */
    private static final NameIndex sideKeywords = new NameIndex("l", "r", "std", "init");

    /**
     * Raw text-body factors are divided by 100000, so a custom scale of 50000 becomes 0.5.
     * Constructing a node also adds it to the context's layout-node list.
     */
    public LayoutNode(LayoutNode parent, ShapeSynchronizer node, ContainerNode context, LayoutElement element) {
        super(parent, node);

        PresentationPoint txBody = node.getTextBody();

        double sx = txBody.getCustomScaleX();
        // A zero scale is turned into 1 rather than kept, so an unset body keeps full size; 75000
        // would give 0.75.
        sx = sx != 0 ? sx / 100000 : 1;

        double sy = txBody.getCustomScaleY();
        sy = sy != 0 ? sy / 100000 : 1;

        marginOffset = new Vector2D(sx, sy);

        // Unlike the scale factors above, zero linear factors stay zero; dividing by 100000.0
        // keeps the result fractional.
        Vector2D innerOffset = new Vector2D(
                txBody.getCustomLinFactX() / 100000.0,
                txBody.getCustomLinFactY() / 100000.0);
        borderOffset = innerOffset;

        Vector2D spaceOffset = new Vector2D(
                txBody.getCustomLinFactNeighborX() / 100000.0,
                txBody.getCustomLinFactNeighborY() / 100000.0);
        paddingOffset = spaceOffset;

        this.element = element;

        childNodes = new List<LayoutNode>();
        children = new List<LayoutElement>();

        // Only values and pendingValues exist after construction; minValues and tempValues stay
        // null until reset runs.
        values = new Dictionary<Integer, Double>();
        pendingValues = new Dictionary<Integer, Double>();

        this.context = context;
        nodeState = new SmartArtLayoutNode(this);
        this.context.getLayoutNodes().addItem(this);
    }

    /**
     * Returns null at the root, which getRoot uses as its stop condition.
     */
    public final LayoutNode getLayoutParent() {
        return (LayoutNode) super.getParent();
    }

    public final List<LayoutNode> getChildNodes() {
        return childNodes;
    }

    public final LayoutNode getPreviousLayoutSibling() {
        return (LayoutNode) super.getPreviousSibling();
    }

    public final LayoutNode getNextLayoutSibling() {
        return (LayoutNode) super.getNextSibling();
    }

    public final LayoutElement getElement() {
        return element;
    }

    public final List<LayoutElement> getElements() {
        return children;
    }

    public final ContainerNode getContext() {
        return context;
    }

    public final SmartArtLayoutNode getNodeState() {
        return nodeState;
    }

    /**
     * Follows parent links until one is null; a node without a parent returns itself.
     */
    public final LayoutNode getRoot() {
        LayoutNode node = this;
        while (node.getLayoutParent() != null) {
            node = node.getLayoutParent();
        }
        return node;
    }

    public final SmartArtLayoutAlgorithm getEngine() {
        return engine;
    }

    public final void setEngine(SmartArtLayoutAlgorithm value) {
        engine = value;
    }

    public final LayoutTreeConstraintsNode getRules() {
        return rules;
    }

    public final void setRules(LayoutTreeConstraintsNode value) {
        rules = value;
    }

    public final ConstraintRunCollection getConstraints() {
        return constraints;
    }

    public final void setConstraints(ConstraintRunCollection value) {
        constraints = value;
    }

    public final Vector2D getBorderOffset() {
        return borderOffset;
    }

    public final Vector2D getPaddingOffset() {
        return paddingOffset;
    }

    public final Vector2D getMarginOffset() {
        return marginOffset;
    }

    public final void setMarginOffset(Vector2D value) {
        // Writes the given vector into the existing marginOffset object through copyTo instead of
        // reassigning the field.
        value.copyTo(marginOffset);
    }

    /**
     * Emits one type 2 item per element of this node, then for each child a type 3 item followed
     * by that child's own items, so output is depth-first with each child's items after its link
     * item.
     */
    @Override
    public void collectRules(ListItemCollection items) {
        Iterator<LayoutElement> iterator = getElements().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutElement element = iterator.next();
                items.createItem(2, element.getData(), getData(), context.getOwner().getSource().getValue());
            }
        } finally {
            // This dispose-if-disposable finally pattern recurs throughout; it releases the
            // iterator whether the loop ends normally or by exception.
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator<LayoutNode> iterator1 = getChildNodes().iterator();
        try {
            while (iterator1.hasNext()) {
                LayoutNode child = iterator1.next();
                items.createItem(3, getData(), child.getData(), context.getOwner().getSource().getValue());
                child.collectRules(items);
            }
        } finally {
            if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
    }

    // Retrieve final calculated value of a layout property.
    public final double getValue(int code) {
        // Returns 0 for a code without a final value, so callers that must tell 0 from unset use
        // hasValue.
        return values.containsKey(code) ? values.get_Item(code) : 0;
    }

    /**
     * Keeps the smaller-magnitude minimum, then stores through setValue, which clamps against it;
     * with a stored minimum of 5, a call with 8 keeps 5 as the minimum and stores 5.
     */
    public final void setMinValue(int code, double value) {
        if (!minValues.containsKey(code)) {
            minValues.addItem(code, value);
        } else if (MathHelper.abs(minValues.get_Item(code)) > MathHelper.abs(value)) {
            minValues.set_Item(code, value);
        }
        setValue(code, value);
    }

    // Set final value for a layout property.
    public final void setValue(int code, double value) {
        // Magnitudes are compared but the signed minimum is substituted: with a minimum of -3, a
        // value of 4 is stored as -3. minValues must exist, so reset has to run first.
        if (minValues.containsKey(code) &&
                MathHelper.abs(minValues.get_Item(code)) < MathHelper.abs(value)) {
            value = minValues.get_Item(code);
        }
        if (values.containsKey(code)) {
            values.set_Item(code, value);
        } else {
            values.addItem(code, value);
        }
    }

    public final boolean hasValue(int code) {
        return values.containsKey(code);
    }

    public final boolean hasMinValue(int code) {
        return minValues.containsKey(code);
    }

    // Scales each of the given layout properties by the factor.
    public final void scaleAll(double factor, int... codes) {
        for (int code : codes) {
            scale(factor, code);
        }
    }

    /**
     * Shrinks one property of this node and then, recursively, of its children, recording results
     * only in tempValues; nothing reaches the final or pending values until applyTempValues runs.
     */
    public final void scale(double factor, int code) {
        if (factor >= 1) {
            return;
        }

        // asType gives null when the options are not LayoutOptions, which turns off the hierarchy
        // branch; getEngine must not be null here.
        LayoutOptions options = TypeHelper.asType(getEngine().getOptions(), LayoutOptions.class);
        boolean isHierarchyContainer = options != null && LayoutHelper.isPrimaryCode(code);

        if (isHierarchyContainer) {
            // A nonzero options value scales codes 61 and 15 together whatever code was requested;
            // factor 0.5 on computed 200 and 80 records 100 and 40.
            if (options.getValue() != 0) {
                double nextWidth = getComputedValue(61);
                double nextHeight = getComputedValue(15);
                putTempValue(61, nextWidth * factor);
                putTempValue(15, nextHeight * factor);
            } else {
                // Scale from at least the resolved base size.
                double baseWidth;
                // Code 61 uses the resolved width and every other primary code the resolved
                // height; a computed 30 below a base of 50 with factor 0.8 records 40.
                if (code == 61) {
                    baseWidth = getNodeState().getResolvedWidth();
                } else {
                    baseWidth = getNodeState().getResolvedHeight();
                }

                double size = getComputedValue(code);
                if (size < baseWidth) {
                    size = baseWidth;
                }

                putTempValue(code, size * factor);
            }
        } else if (code == 61 && hasValue(61) && hasValue(63)) {
            // Both codes are multiplied by the same factor, so their ratio is unchanged.
            double width = getComputedValue(code);
            // Scale the paired property as well.
            putTempValue(63, getComputedValue(63) * factor);
            putTempValue(code, width * factor);
        } else if (code == 61) {
            // Reached when 61 and 63 do not both have final values; then any final value for 61 is
            // ignored and the node state's width is scaled instead.
            putTempValue(code, getNodeState().getNodeWidth() * factor);
        } else if (code == 15 && hasValue(15) && hasValue(17)) {
            double height = getComputedValue(code);
            // Scale the paired property as well.
            putTempValue(17, getComputedValue(17) * factor);
            putTempValue(code, height * factor);
        } else if (code == 15) {
            // Like code 61, code 15 without both 15 and 17 set scales the node state's height
            // rather than its computed value.
            putTempValue(code, getNodeState().getNodeHeight() * factor);
        } else {
            // Any other code scales its computed value, which may come from pending or final
            // values or from the node-state fallbacks in getComputedValue.
            putTempValue(code, getComputedValue(code) * factor);
        }


        // Children are scaled after this node's temp values are recorded, since the hierarchy
        // branch below reads tempValues for codes 61 and 15.
        Iterator<LayoutNode> iterator = getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode child = iterator.next();
                if (isHierarchyContainer) {
                    // With a nonzero options value every child is scaled on both codes, matching
                    // this node's own step above.
                    if (options.getValue() != 0) {
                        child.scale(factor, 61);
                        child.scale(factor, 15);
                    } else if (child.getEngine().isNonFlowLayout()) {
                        // A child whose engine reports a non-flow layout takes the parent's factor
                        // and code unchanged.
                        child.scale(factor, code);
                    } else if (code == 61 &&
                            getNodeState().getAdjustment(13) != 0) {
                        // A nonzero adjustment softens the factor by a quarter of its shortfall
                        // from 1: factor 0.8 with adjustment 0.6 gives 0.8 × (1 − 0.4/4) = 0.72.
                        double initialScale = getNodeState().getAdjustment(13);
                        child.scale(factor * (1 - (1 - initialScale) / 4), code);
                    } else if (code == 15 &&
                            getNodeState().getAdjustment(14) != 0) {
                        // Same softening as above, for code 15 using adjustment 14.
                        double initialScale = getNodeState().getAdjustment(14);
                        child.scale(factor * (1 - (1 - initialScale) / 4), code);
                    } else {
                        // The child shrinks only enough to fit the smaller of the parent's scaled
                        // size times factor and the size just recorded for the parent; scaled
                        // width 300, factor 0.5, temp 61 of 120 and child width 200 give 120/200 =
                        // 0.6, so the child is scaled by max(0.5, 0.6) = 0.6.
                        double scale;
                        double initialSize;
                        if (code == 61) {
                            scale = MathHelper.min(getNodeState().getScaledWidth() * factor, tempValues.get_Item(61));
                            initialSize = child.getNodeState().getNodeWidth();
                        } else {
                            scale = MathHelper.min(getNodeState().getScaledHeight() * factor, tempValues.get_Item(15));
                            initialSize = child.getNodeState().getNodeHeight();
                        }

                        double requiredFactor = scale / initialSize;
                        // A child already small enough, at a required factor of 1 or more, is left
                        // alone; the max stops a child from shrinking by more than the parent's
                        // factor.
                        if (requiredFactor < 1) {
                            child.scale(MathHelper.max(factor, requiredFactor), code);
                        }
                    }
                } else {
                    child.scale(factor, code);
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Commits children first and this node last, so the tree is flushed bottom-up. Each temp entry
     * goes through setFinalValue, which also updates the minimum and the pending value, and the
     * snapshot is cleared so a second call changes nothing until scale records again.
     */
    public final void applyTempValues() {
        Iterator<LayoutNode> iterator = getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode child = iterator.next();
                child.applyTempValues();
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator<Integer> iterator1 = tempValues.getKeys().iterator();
        try {
            while (iterator1.hasNext()) {
                int key = TypeHelper.checkNotNull(iterator1.next(), int.class);
                setFinalValue(key, tempValues.get_Item(key));
            }
        } finally {
            if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        tempValues.clear();
    }

    /**
     * Clamps against the minimum by magnitude like setValue, but stores into pendingValues, which
     * getComputedValue reads first.
     */
    public final void setPendingValue(int code, double value) {
        if (minValues.containsKey(code) &&
                MathHelper.abs(minValues.get_Item(code)) < MathHelper.abs(value)) {
            value = minValues.get_Item(code);
        }
        if (!pendingValues.containsKey(code)) {
            pendingValues.addItem(code, value);
        } else {
            pendingValues.set_Item(code, value);
        }
        // For codes 22 and 27 the node state also saves its dimensions, after the value is stored.
        if (code == 22 || code == 27) {
            getNodeState().saveDimensions();
        }
    }

    /**
     * Goes through updateValue without force, so an existing minimum can only move toward zero
     * here.
     */
    public final void setFinalValue(int code, double value) {
        updateValue(code, value, false);
    }

    // Save the final calculated value of the constraint property.
    public final void updateValue(int code, double value, boolean force) {
        // The first value for a code becomes its minimum; later values replace it only when
        // smaller in magnitude, or always when force is true. With a minimum of 2 and value -5
        // without force, the minimum stays 2 and the pending value becomes 2.
        if (!minValues.containsKey(code)) {
            minValues.addItem(code, value);
        } else if (force || MathHelper.abs(minValues.get_Item(code)) > MathHelper.abs(value)) {
            minValues.set_Item(code, value);
        }
        setPendingValue(code, value);
    }

    // Keep track of values to apply at the end of the layout passes.
    private void putTempValue(int code, double value) {
        // tempValues is null until reset, so scale cannot run on a node that has never been reset.
        if (!tempValues.containsKey(code)) {
            tempValues.addItem(code, value);
        } else {
            tempValues.set_Item(code, value);
        }
    }

    /**
     * Double.MAX_VALUE stands for no minimum, so it never wins a comparison for the smaller value.
     */
    public final double getMinValue(int code) {
        if (!minValues.containsKey(code)) {
            return Double.MAX_VALUE;
        }
        return minValues.get_Item(code);
    }

    // Current value of a layout property, falling back to the node state when none was set.
    public final double getComputedValue(int code) {
        // Looks up a pending value, then a final value, then node-state fallbacks; a pending entry
        // hides a final one for the same code.
        if (pendingValues.containsKey(code)) {
            return pendingValues.get_Item(code);
        }
        if (values.containsKey(code)) {
            return values.get_Item(code);
        }

        // For primary codes a nonzero node width (code 61) or height (code 15) is used; otherwise
        // a GroupShapeLayout parent supplies its adjusted value, which may climb further up the
        // tree, and anything else gives 0. A node reaching this branch must have a parent.
        if (LayoutHelper.isPrimaryCode(code)) {
            if (code == 61 && getNodeState().getNodeWidth() != 0) {
                return getNodeState().getNodeWidth();
            } else if (code == 15 && getNodeState().getNodeHeight() != 0) {
                return getNodeState().getNodeHeight();
            } else if (TypeHelper.isInstance(getLayoutParent().getEngine(), GroupShapeLayout.class)) {
                return getLayoutParent().getAdjustedValue(code);
            } else {
                return 0;
            }
        }

        // Other codes are derived from node-state adjustments 0 and 1 plus none, all or half of
        // the node size; adjustment 1 of 40 with height 100 gives 40 for code 32, 140 for code 1
        // and 90 for code 10, and unknown codes give 0.
        switch (code) {
            case 32:
                return getNodeState().getAdjustment(1);
            case 1:
                return getNodeState().getAdjustment(1) + getNodeState().getNodeHeight();
            case 10:
                return getNodeState().getAdjustment(1) + getNodeState().getNodeHeight() / 2;
            case 18:
                return getNodeState().getAdjustment(0);
            case 24:
                return getNodeState().getAdjustment(0) + getNodeState().getNodeWidth();
            case 8:
                return getNodeState().getAdjustment(0) + getNodeState().getNodeWidth() / 2;
            default:
                return 0;
        }
    }

    public final double getAdjustedValue(int code) {
        // With a fixed aspect ratio, width and height are derived together.
        LayoutOptions options = TypeHelper.asType(engine.getOptions(), LayoutOptions.class);
        // With a nonzero options value and a primary code, the current computed 61 and 15 are
        // fitted through scaleToRatio and code 61 gets the resulting width while any other primary
        // code gets the height; the engine field must be set.
        boolean aspectRatio = options != null && options.getValue() != 0 && LayoutHelper.isPrimaryCode(code);
        if (aspectRatio) {
            double currentWidth = getComputedValue(61);
            double currentHeight = getComputedValue(15);
            SizeD size = LayoutHelper.scaleToRatio(options.getValue(), currentWidth, currentHeight).getSize();

            if (code == 61) {
                return size.getWidth();
            }
            return size.getHeight();
        }
        return getComputedValue(code);
    }

    // Value of an explicit constraint on the property, or NaN if there is none.
    public final double getExplicitValue(int code) {
        // Scans merged runs in order and takes the scale of the first run with a matching kind and
        // a column count of 1; later matches are ignored.
        double value = Double.NaN;
        if (constraints != null) {
            for (ConnectedShape run : constraints.getMergedRuns()) {
                if (run.getKind() == code && run.getColumnCount() == 1) {
                    value = run.getScale();
                    break;
                }
            }
        }
        return value;
    }

    // Smallest matching constraint value, starting from the rule's own value.
    public final double resolveMinimum(FormulaToken rule) {
        // Lowers the rule's value to the smallest opacity among runs matching its for value,
        // target name and type; a rule whose operator is 1 is never lowered. Rule value 10 with
        // matching runs of 7 and 12 returns 7. This scans getRuns, not getMergedRuns.
        double min = rule.getValue();
        if (constraints != null) {
            for (ConnectedShape run : constraints.getRuns()) {
                if (run.getColumnCount() == rule.getFor() &&
                        StringHelper.areEqual(run.getTargetName(), rule.getTargetName()) &&
                        run.getKind() == rule.getType() &&
                        rule.getOperator() != 1 &&
                        run.getOpacity() < min) {
                    min = run.getOpacity();
                }
            }
        }
        return min;
    }

    // Collects the nodes matching the selector, name and kind.
    public final List<LayoutNode> findDescendants(int selectorFlag, String name, int codeAll) {
        // Selector 1 returns only this node and 0 an empty list; 3 searches the whole subtree and
        // any other value only the direct children.
        List<LayoutNode> descendants = new List<LayoutNode>();
        collectDescendants(this,
                selectorFlag,
                name, codeAll,
                descendants);
        return descendants;
    }

    public final LayoutNode findNodeByName(String name) {
        // Searches descendants only, not this node: a child matches when any of its elements has
        // the name, and it is checked before its own subtree and before later siblings. Returns
        // null when nothing matches.
        Iterator<LayoutNode> iterator = getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = iterator.next();
                Iterator<LayoutElement> iterator1 = node.getElements().iterator();
                try {
                    while (iterator1.hasNext()) {
                        LayoutElement element = iterator1.next();
                        if (StringHelper.areEqual(element.getName(), name)) {
                            return node;
                        }
                    }
                } finally {
                    if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                        ((IDisposable) iterator1).dispose();
                    }
                }
                LayoutNode descendant = node.findNodeByName(name);

                if (descendant != null) {
                    return descendant;
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return null;
    }

    public final LayoutNode findNodeByNameAndElement(String name, LayoutElement element) {
        // Checks this node before its subtree, matching the context name, where a null element
        // accepts any node with that name; returns the first hit in pre-order, or null.
        if (StringHelper.areEqual(getContext().getName(), name) &&
                (element == null || getElement() == element)) {
            return this;
        }

        Iterator<LayoutNode> iterator = getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = iterator.next();
                LayoutNode descendant = node.findNodeByNameAndElement(name, element);

                if (descendant != null) {
                    return descendant;
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Returns direct children, in order, whose engine is not a FlowNode; the list is new on each
     * call.
     */
    public final List<LayoutNode> getFlowChildren() {
        List<LayoutNode> children = new List<LayoutNode>();

        Iterator<LayoutNode> iterator = getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode child = iterator.next();
                if (!TypeHelper.isInstance(child.engine, FlowNode.class)) {
                    children.addItem(child);
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return children;
    }

    // Clear all properties on the layout tree to reset values between layout passes.
    public final void reset() {
        // Gives this node and every descendant a zero counter, fresh empty dictionaries and a
        // reset node state; this is the only place minValues and tempValues are created, so it
        // must precede scale and every setter.
        iterations = 0;
        values = new Dictionary<Integer, Double>();
        pendingValues = new Dictionary<Integer, Double>();
        tempValues = new Dictionary<Integer, Double>();
        minValues = new Dictionary<Integer, Double>();

        getNodeState().reset();

        Iterator<LayoutNode> iterator = getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = iterator.next();
                node.reset();
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Runs after the recursive child resets, so custom-layout marks placed here on nodes found
        // by a run come after those nodes' states were reset. Only merged runs with column count 3
        // and a secondary kind mark nodes.
        if (constraints != null) {
            for (ConnectedShape constraint : constraints.getMergedRuns()) {
                if (constraint.getColumnCount() == 3 && LayoutHelper.isSecondaryCode(constraint.getKind())) {
                    Iterator<LayoutNode> iterator1 = constraint.findShapes(this).iterator();
                    try {
                        while (iterator1.hasNext()) {
                            LayoutNode node = iterator1.next();
                            node.getNodeState().markCustomLayout();
                        }
                    } finally {
                        if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                            ((IDisposable) iterator1).dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * isLayoutComplete applies constraints and can run passes itself, so each check has side
     * effects; it is called once before the loop and once after every pass.
     */
    public final void layoutUntilDone() {
        boolean done = isLayoutComplete();
        while (!done && iterations < 100) {
            layoutPass();
            done = isLayoutComplete();
            iterations++;
        }
    }

    // Moves the children by the offsets from the engine, kept inside the content area.
    public final void applyOffsets() {
        // Each child is shifted by its clamped engine offset, with its subtree moved along; only
        // after all direct children are shifted does each apply its own engine's offsets to its
        // children, so offsets accumulate from the top down.
        Iterator<LayoutNode> iterator = getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode child = iterator.next();
                Vector2D offsets = engine.computeBounds(child).copy();

                // A zero offset skips clamping and translation, so a child already outside the
                // content area stays there when its engine gives no offset.
                if (offsets.getX() != 0 || offsets.getY() != 0) {
                    child.clampToBounds(offsets.copy()).copyTo(offsets);
                    child.getNodeState().translate(offsets.getX(), offsets.getY());
                    child.getNodeState().translateChildren(offsets.getX(), offsets.getY());
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator<LayoutNode> iterator1 = getChildNodes().iterator();
        try {
            while (iterator1.hasNext()) {
                LayoutNode child = iterator1.next();
                child.applyOffsets();
            }
        } finally {
            if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
    }

    /**
     * Works top-down: type 7 equalizers first, then the engine's onBeforeLayout on this node, then
     * each child repeats the same steps.
     */
    public final void adjustChildren() {
        // Nodes of a type 7 rule all get the smallest measured value.
        if (getRules() != null) {
            for (FormulaToken rule : getRules().getEqualizers()) {
                if (rule.getType() == 7) {
                    List<LayoutNode> result = rule.getNodes(this);

                    // NaN means no measurement yet; NaN measurements are skipped and a value
                    // replaces min only when strictly smaller, so measurements 12, NaN and 9 leave
                    // 9.
                    double min = Double.NaN;
                    Iterator<LayoutNode> iterator = result.iterator();
                    try {
                        while (iterator.hasNext()) {
                            LayoutNode node = iterator.next();
                            FlowNode flowEngine = TypeHelper.asType(node.getEngine(), FlowNode.class);
                            if (flowEngine != null) {
                                double value = flowEngine.getMeasuredValue(node);
                                if (DoubleUtils.isNaN(value) ||
                                        (!DoubleUtils.isNaN(min) && !(min > value))) {
                                    continue;
                                }
                                min = value;
                            }
                        }
                    } finally {
                        if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }

                    // If no FlowNode member gave a number nothing is set; otherwise every node of
                    // the rule gets it, even those whose engine is not a FlowNode.
                    if (!DoubleUtils.isNaN(min)) {
                        Iterator<LayoutNode> iterator1 = result.iterator();
                        try {
                            while (iterator1.hasNext()) {
                                LayoutNode node = iterator1.next();
                                node.setFinalValue(7, min);
                            }
                        } finally {
                            if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                                ((IDisposable) iterator1).dispose();
                            }
                        }
                    }
                }
            }
        }

        // Runs after this node's equalizers are set and before any child is adjusted.
        engine.onBeforeLayout(this);

        Iterator<LayoutNode> iterator2 = getChildNodes().iterator();
        try {
            while (iterator2.hasNext()) {
                LayoutNode child = iterator2.next();
                child.adjustChildren();
            }
        } finally {
            if (TypeHelper.implementsType(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }
    }

    /**
     * Resets the position held in the node state of this node and every descendant; the value
     * dictionaries are untouched.
     */
    public final void resetNodeState() {
        getNodeState().resetPosition();
        Iterator<LayoutNode> iterator = getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode child = iterator.next();
                child.resetNodeState();
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Always makes one pass, even if the layout would already count as complete, then loops
     * through layoutUntilDone.
     */
    public final void layout() {
        layoutPass();
        layoutUntilDone();
    }

    /**
     * Clears subtree positions, then lays out every descendant, not this node, one by one to
     * completion. Because pushAll puts each node on the stack before its descendants, every node
     * is popped and settled only after all of its own descendants.
     */
    private void layoutPass() {
        resetNodeState();
        Stack<LayoutNode> nodes = new Stack<LayoutNode>();
        pushAll(nodes);
        while (nodes.size() != 0) {
            LayoutNode node = nodes.pop();
            node.layoutUntilDone();
        }
    }

    private boolean isLayoutComplete() {
        // Runs applyConstraints, a rule check, applyReverseConstraints, applyRules, arrangeShape,
        // a group check and applyForwardConstraints in that order, doing work while it reports
        // whether layout is settled.
        engine.applyConstraints(this);
        // When a min equalizer lowered any value, reverse constraints are applied and the subtree
        // is laid out again before going on.
        if (!checkRulePasses()) {
            engine.applyReverseConstraints(this);
            layoutPass();
        }
        // This reverse application decides completeness: false triggers another pass here and
        // later forces the result to false.
        boolean reversed = engine.applyReverseConstraints(this);
        if (!reversed) {
            layoutPass();
        }
        applyRules();
        boolean complete = engine.arrangeShape(this);
        // Each later check runs only while complete is still true, so a failed arrangeShape skips
        // both the group check and applyForwardConstraints.
        if (complete) {
            complete &= checkGroupConstraints(this);
        }
        if (complete) {
            complete &= reversed;
        }
        if (complete) {
            complete = engine.applyForwardConstraints(this);
        }

        return complete;
    }

    /**
     * Collects each distinct node linked by any merged run, tracks one smallest computed value
     * across all runs, and asks each node's AutoFitLayout whether it fits the run's scale. A node
     * linked by several runs is tested only for the first. Every linked node needs an
     * AutoFitLayout engine, since the cast result is used directly.
     */
    private boolean checkGroupConstraints(LayoutNode node) {
        boolean complete = true;
        if (node.getConstraints() != null) {
            double min = Double.MAX_VALUE;
            List<LayoutNode> nodes = new List<LayoutNode>();
            for (ConnectedShape run : node.getConstraints().getMergedRuns()) {
                Iterator<LayoutNode> iterator = run.collectLinked(node).iterator();
                try {
                    while (iterator.hasNext()) {
                        LayoutNode currentNode = iterator.next();
                        if (nodes.containsItem(currentNode)) {
                            continue;
                        }
                        nodes.addItem(currentNode);

                        AutoFitLayout autoFit;
                        autoFit = TypeHelper.asType(currentNode.getEngine(), AutoFitLayout.class);

                        min = MathHelper.min(min, currentNode.getComputedValue(run.getKind()));
                        complete &= autoFit.fitsWithin(currentNode, run.getScale(), run.getScale());
                    }
                } finally {
                    if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }

            // On any failure every gathered node has its text width adjusted to the shared minimum
            // and false is returned.
            if (!complete) {
                Iterator<LayoutNode> iterator = nodes.iterator();
                try {
                    while (iterator.hasNext()) {
                        LayoutNode currentNode = iterator.next();
                        AutoFitLayout.adjustTextWidth(currentNode, min);
                    }
                } finally {
                    if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                return false;
            }
        }
        return complete;
    }

    // Applies the equalizer rules on primary properties.
    private void applyRules() {
        if (rules != null) {
            for (FormulaToken rule : rules.getEqualizers()) {
                if (LayoutHelper.isPrimaryCode(rule.getType())) {
                    alignGroup(rule.getNodes(this), rule.getType());
                }
            }
        }
    }

    /**
     * Takes the largest value among AutoFitLayout nodes with text that are fixed, for code 15, or
     * selected, for other codes; then each AutoFitLayout node that isNotParallel reports apart
     * from it is set to that maximum, including nodes skipped in the first loop. Only codes 15 and
     * 61 are written, through the node state.
     */
    private static void alignGroup(List<LayoutNode> nodes, int code) {
        double max = Double.NaN;
        Iterator<LayoutNode> iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = iterator.next();
                if (!TypeHelper.isInstance(node.getEngine(), AutoFitLayout.class)) {
                    continue;
                }
                if (!node.getNodeState().hasText() ||
                        (code == 15 ? !node.getNodeState().isFixed() : !node.getNodeState().isSelected())) {
                    continue;
                }

                double currentValue = node.getComputedValue(code);
                // Values 40, 55 and 50 give a maximum of 55, and the 40 and 50 nodes become 55 if
                // isNotParallel reports them apart.
                if (DoubleUtils.isNaN(max) || max < currentValue) {
                    max = currentValue;
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (!DoubleUtils.isNaN(max)) {
            Iterator<LayoutNode> iterator1 = nodes.iterator();
            try {
                while (iterator1.hasNext()) {
                    LayoutNode node = iterator1.next();
                    if (!TypeHelper.isInstance(node.getEngine(), AutoFitLayout.class)) {
                        continue;
                    }
                    double currentX = node.getComputedValue(code);
                    if (!LayoutHelper.isNotParallel(currentX, max)) {
                        continue;
                    }

                    if (code == 15) {
                        node.getNodeState().setHeight(max);
                    } else if (code == 61) {
                        node.getNodeState().setWidth(max);
                    }
                }
            } finally {
                if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }
        }
    }

    private boolean checkRulePasses() {
        // Secondary-code equalizers are checked directly; for-children rules of type 22
        // referencing type 22 with reference-for 2 pool their nodes and reference nodes, checked
        // only when the pool holds at least two.
        boolean complete = true;

        if (rules != null) {
            for (FormulaToken rule : rules.getEqualizers()) {
                if (LayoutHelper.isSecondaryCode(rule.getType())) {
                    complete &= checkGroupMin(rule.getNodes(this), rule.getType());
                }
            }

            for (FormulaToken rule : rules.getForChildren()) {
                if (rule.getType() == 22 && rule.getReferenceType() == 22 && rule.getReferenceFor() == 2) {
                    List<LayoutNode> result = rule.getNodes(this);
                    result.addRange(rule.getReferenceNodes(this));

                    if (result.size() > 1) {
                        complete &= checkGroupMin(result, rule.getType());
                    }
                }
            }
        }
        return complete;
    }

    /**
     * Finds the smallest value among AutoFitLayout nodes with text that are not fixed, then lowers
     * every AutoFitLayout node with text above it and apart by isNotParallel, fixed ones included,
     * through setFinalValue; any change returns false. Values 30, 25 and 28 give 25, and the other
     * two become 25.
     */
    private static boolean checkGroupMin(List<LayoutNode> nodes, int code) {
        boolean complete = true;
        double min = Double.NaN;
        Iterator<LayoutNode> iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = iterator.next();
                if (!TypeHelper.isInstance(node.getEngine(), AutoFitLayout.class)) {
                    continue;
                }
                if (!node.getNodeState().hasText() || node.getNodeState().isFixed()) {
                    continue;
                }
                double currentValue = node.getComputedValue(code);
                if (DoubleUtils.isNaN(min) || min > currentValue) {
                    min = currentValue;
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (!DoubleUtils.isNaN(min)) {
            Iterator<LayoutNode> iterator1 = nodes.iterator();
            try {
                while (iterator1.hasNext()) {
                    LayoutNode node = iterator1.next();
                    if (!TypeHelper.isInstance(node.getEngine(), AutoFitLayout.class)) {
                        continue;
                    }
                    if (!node.getNodeState().hasText()) {
                        continue;
                    }

                    double currentX = node.getComputedValue(code);
                    if (min >= currentX || !LayoutHelper.isNotParallel(currentX, min)) {
                        continue;
                    }
                    node.setFinalValue(code, min);
                    complete = false;
                }
            } finally {
                if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }
        }
        return complete;
    }

    public final int getAnchorType(ContainerNode context) {
        // Index 0 maps to 0, 1 to 1, 2 to 3, and the fourth keyword or no match to 4, so 2 is
        // never returned.
        String align = context.findString(7, this);
        switch (sideKeywords.indexOf(align)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return 4;
        }
    }

    public final boolean hasVisibleBox() {
        // True only for a node with a shape, nonzero width and height, and an engine that is an
        // AutoFitLayout or a ContainerBoundsAdjuster whose node state is not horizontal.
        return nodeState.getShape() != null &&
                (TypeHelper.isInstance(engine, AutoFitLayout.class) ||
                        (TypeHelper.isInstance(engine, ContainerBoundsAdjuster.class) && !nodeState.isHorizontal())) &&
                nodeState.getNodeWidth() != 0 &&
                nodeState.getNodeHeight() != 0;
    }

    @Override
    public String toString() {
        // Delegates to the engine, so it fails when no engine has been set.
        return getEngine().toString();
    }

    @Override
    protected List<DocumentNode> getChildren() {
        // Builds a new base-typed list on each call, so the base class gets the children without
        // holding childNodes itself.
        List<DocumentNode> nodes = new List<DocumentNode>(childNodes.size());
        Iterator<LayoutNode> iterator = childNodes.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = iterator.next();
                nodes.addItem(node);
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return nodes;
    }

    private void collectDescendants(LayoutNode node, int selectorFlag, String name, int codeAll, List<LayoutNode> descendants) {
        // Selector 1 adds only the starting node and 0 adds nothing. Otherwise direct children are
        // scanned: a child whose context name equals name is added, and with a null or empty name
        // a child is added when codeAll is 1 or any element matches codeAll. Selector 3 recurses
        // into every child, matched or not.
        if (selectorFlag == 1) {
            descendants.addItem(node);
        } else if (selectorFlag != 0)

        {
            Iterator<LayoutNode> iterator = node.getChildNodes().iterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode child = iterator.next();
                    if (StringHelper.areEqual(name, child.getContext().getName())) {
                        descendants.addItem(child);
                    } else if (StringHelper.isNullOrEmpty(name)) {
                        boolean found = codeAll == 1;
                        if (!found) {
                            Iterator<LayoutElement> iterator1 = child.getElements().iterator();
                            try {
                                while (iterator1.hasNext()) {
                                    LayoutElement element = iterator1.next();
                                    // The loop continues after a match, but extra matches only set
                                    // found again.
                                    if (element.matchesKind(element.getKind(), codeAll)) {
                                        found = true;
                                    }
                                }
                            } finally {
                                if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                                    ((IDisposable) iterator1).dispose();
                                }
                            }
                        }
                        if (found) {
                            descendants.addItem(child);
                        }
                    }
                    // Depth-first search.
                    if (selectorFlag == 3) {
                        collectDescendants(child, selectorFlag, name, codeAll, descendants);
                    }
                }
            } finally {
                if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Pushes all direct children first, then recurses into each, so every node is on the stack
     * before any of its descendants.
     */
    private void pushAll(Stack<LayoutNode> nodes) {
        Iterator<LayoutNode> iterator = getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = iterator.next();
                nodes.push(node);
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator<LayoutNode> iterator1 = getChildNodes().iterator();
        try {
            while (iterator1.hasNext()) {
                LayoutNode node = iterator1.next();
                node.pushAll(nodes);
            }
        } finally {
            if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
    }

    // Keep elements in the root's content area.
    private Vector2D clampToBounds(Vector2D offset) {
        // Corrects a proposed offset so the moved scaled box does not pass 0 or the owner bounds
        // on each axis, fixing only one edge per axis with left or top checked first. Left 90,
        // offset 20 and width 30 in a 100-wide area give a right side of 140, so the x offset
        // becomes 20 − 40 = −20.
        double offsetX = offset.getX();
        double offsetY = offset.getY();

        SizeD contentBox = getContext().getOwner().getBounds().getSize();

        double leftSide = getNodeState().getLeft() + offset.getX();
        double rightSide = leftSide + getNodeState().getScaledWidth();

        if (leftSide < 0) {
            offsetX -= leftSide;
        } else if (rightSide > contentBox.getWidth()) {
            offsetX -= rightSide - contentBox.getWidth();
        }

        double topSide = getNodeState().getTop() + offset.getY();
        double bottomSide = topSide + getNodeState().getScaledHeight();

        if (topSide < 0) {
            offsetY -= topSide;
        } else if (bottomSide > contentBox.getHeight()) {
            offsetY -= bottomSide - contentBox.getHeight();
        }
        return new Vector2D(offsetX, offsetY);
    }

}
