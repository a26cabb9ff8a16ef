/*
 * Base for SmartArt layout algorithms. create picks a subclass from the content version's
 * algorithm type and attaches the matching LayoutAlgorithm. Subclasses implement performLayout.
 * The shared helpers shrink children to a target size, compute alignment offsets, and turn a
 * node's constraint and reference rules into pending values on layout nodes. Each rule pass uses a
 * fresh EffectRegistry, so adjustments to the same node and target combine only within one call.
 * Hooks such as prepareLayout, adjustSize and canApplyRule do nothing or refuse unless a subclass
 * overrides them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

abstract class EnumBase extends RenderNode {
    /**
     * Set only by create, from the same ContentVersion that chose the subclass.
     */
    private LayoutAlgorithm algorithm;
    private List<LayoutNode> shapes;
    /**
     * Cache for getRootNode. It stays null while no ContainerNode ancestor is found, so the lookup
     * is repeated on each call.
     */
    private ContainerNode rootNode;

    /**
     * Types 0 to 9 each map to one subclass. Any other value throws PptxException before any
     * LayoutAlgorithm is created.
     */
    public static EnumBase create(ContentVersion contentVersionEnum) {
        EnumBase flowLayoutAlgorithm;
        switch (contentVersionEnum.getAlgorithmType()) {
            case 0:
                flowLayoutAlgorithm = new GroupShapeLayout();
                break;
            case 1:
                flowLayoutAlgorithm = new FlowNode();
                break;
            case 2:
                flowLayoutAlgorithm = new ShapeArcLayout();
                break;
            case 3:
                flowLayoutAlgorithm = new StackLayout();
                break;
            case 4:
                flowLayoutAlgorithm = new ShapeLayoutRule();
                break;
            case 5:
                flowLayoutAlgorithm = new ProportionalLayout();
                break;
            case 6:
                flowLayoutAlgorithm = new TreeNodeLayout();
                break;
            case 7:
                flowLayoutAlgorithm = new GridLayout();
                break;
            case 8:
                flowLayoutAlgorithm = new ContainerBoundsAdjuster();
                break;
            case 9:
                flowLayoutAlgorithm = new AutoFitLayout();
                break;
            default:
                throw new PptxException("Unsuppotred SmartArt layout algorithm");
        }
        flowLayoutAlgorithm.algorithm = LayoutAlgorithm.create(contentVersionEnum);
        return flowLayoutAlgorithm;
    }

    public final LayoutAlgorithm getAlgorithm() {
        return this.algorithm;
    }

    public abstract boolean performLayout(LayoutNode layoutNode);

    public void prepareLayout(LayoutNode layoutNode) {
    }

    /**
     * Each ratio is target size over actual size. For example, a target width of 50 on an actual
     * width of 100 gives 0.5, and every child is scaled by that. A ratio of 0.9999 or more leaves
     * that axis alone, so children are never enlarged. A zero actual size gives infinity or NaN,
     * and neither triggers scaling. The result depends only on the ratios, so it is true even when
     * the node has no children.
     */
    public boolean scaleChildren(LayoutNode layoutNode, SizeD sizeD) {
        double width = sizeD.getWidth() / layoutNode.getBox().getActualWidth();
        double height = sizeD.getHeight() / layoutNode.getBox().getActualHeight();
        Iterator<LayoutNode> it = layoutNode.getChildren().iterator();
        try {
            while (it.hasNext()) {
                LayoutNode next = it.next();
                if (needsScaling(width)) {
                    next.scale(width, 61);
                }
                if (needsScaling(height)) {
                    next.scale(height, 15);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        return needsScaling(width) || needsScaling(height);
    }

    /**
     * The 0.9999 threshold treats ratios of 0.9999 or above as no change.
     */
    protected static boolean needsScaling(double d) {
        return d < 0.9999d;
    }

    public void adjustSize(LayoutNode layoutNode, double d) {
    }

    /**
     * The border and padding offsets are multiplied by box width and height. For example, 0.1 and
     * 0.2 on a 200 by 100 box give (20, 20).
     */
    public Vector2D getOffset(LayoutNode layoutNode) {
        Vector2D mem = Vector2D.of(layoutNode.getBorderOffset(), layoutNode.getPaddingOffset()).copy();
        return new Vector2D(mem.getX() * layoutNode.getBox().getWidth(), mem.getY() * layoutNode.getBox().getHeight());
    }

    /**
     * Returning false here blocks every forward rule in applyForwardRules until a subclass
     * overrides it.
     */
    public boolean canApplyRule(int i) {
        return false;
    }

    protected static boolean isNotParallel(double d, double d2) {
        return GeometryUtils.isNotParallel(d, d2);
    }

    /**
     * Each rule takes the node's own source rule value times the rule's factor. The rule applies
     * only when isNotParallel holds against the base value times that factor and no ancestor
     * references this node for the target. Operator 3 sets a minimum, operator 4 a final value,
     * and any other operator a plain value. The registry's resulting value then becomes the node's
     * pending value.
     */
    public void applyConstraints(LayoutNode layoutNode) {
        if (layoutNode.getRules() != null) {
            EffectRegistry registry = new EffectRegistry();
            for (FormulaToken formulaToken : layoutNode.getRules().getAll()) {
                double factor = layoutNode.getFactor(formulaToken);
                double value = layoutNode.getRuleValue(formulaToken.getSourceRule()) * factor;
                if (isNotParallel(value, layoutNode.getBaseValue(formulaToken.getSourceRule()) * factor) && !EnumBase.isReferencedByAncestor(layoutNode, formulaToken.getTargetRule())) {
                    AdjustedValue adjusted = registry.getOrAdd(layoutNode, formulaToken.getTargetRule());
                    switch (formulaToken.getOperator()) {
                        case 3:
                            adjusted.setMinValue(value);
                            break;
                        case 4:
                            adjusted.setFinalValue(value);
                            break;
                        default:
                            adjusted.setValue(value);
                            break;
                    }
                    layoutNode.setPendingValue(formulaToken.getTargetRule(), adjusted.getValue());
                }
            }
        }
    }

    /**
     * Primary codes are never treated as referenced. For other codes the method climbs each layout
     * ancestor up to the root. It returns true at the first ancestor whose reference rules target
     * that code and list this node among their sources.
     */
    private static boolean isReferencedByAncestor(LayoutNode layoutNode, int i) {
        if (!GeometryUtils.isPrimaryCode(i)) {
            LayoutNode parent = layoutNode.getLayoutParent();
            while (true) {
                LayoutNode layoutNode2 = parent;
                if (layoutNode2 != null) {
                    if (referencesNode(i, layoutNode2, layoutNode)) {
                        return true;
                    }
                    parent = layoutNode2.getLayoutParent();
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The first node is the ancestor whose references are searched, and the second is the node
     * sought among their sources. A node without rules gives false.
     */
    private static boolean referencesNode(int i, LayoutNode layoutNode, LayoutNode layoutNode2) {
        if (layoutNode.getRules() != null) {
            for (FormulaToken formulaToken : layoutNode.getRules().getReferences()) {
                if (formulaToken.getTargetRule() == i && formulaToken.getSourceNodes(layoutNode).containsItem(layoutNode2)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Only operator 2 rules act, and only when the referenced node exists and has content. The
     * value is the reference's resolved source value times the factor. The result starts true and
     * turns false whenever the target value read back after setPendingValue equals the computed
     * value.
     */
    public boolean applyForwardRules(LayoutNode layoutNode) {
        boolean result = true;
        if (layoutNode.getRules() != null) {
            for (FormulaToken formulaToken : layoutNode.getRules().getForwardRules()) {
                LayoutNode reference = formulaToken.getReference(layoutNode);
                if (reference != null && EnumBase.hasContent(reference)) {
                    double factor = layoutNode.getFactor(formulaToken);
                    double value = reference.getResolvedValue(formulaToken.getSourceRule()) * factor;
                    if (isNotParallel(value, reference.getBaseValue(formulaToken.getSourceRule()) * factor)) {
                        double current = layoutNode.getRuleValue(formulaToken.getTargetRule());
                        if (formulaToken.getOperator() == 2 && isNotParallel(value, current) && canApplyRule(formulaToken.getTargetRule())) {
                            layoutNode.setPendingValue(formulaToken.getTargetRule(), value);
                            result &= layoutNode.getRuleValue(formulaToken.getTargetRule()) != value;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * For each reference rule whose reference has content, the reference's source value times the
     * factor is offered to every source node. Operator 4 bypasses the base-value check. A pending
     * value is set only when isNotParallel does not hold between the adjusted value and the
     * computed one. The result turns false whenever a node's target value then reads back equal to
     * the computed value.
     */
    public boolean applyReferenceRules(LayoutNode layoutNode) {
        boolean result = true;
        if (layoutNode.getRules() != null) {
            EffectRegistry registry = new EffectRegistry();
            for (FormulaToken formulaToken : layoutNode.getRules().getReferences()) {
                LayoutNode reference = formulaToken.getReference(layoutNode);
                if (reference != null && EnumBase.hasContent(reference)) {
                    Iterator<LayoutNode> it = formulaToken.getSourceNodes(layoutNode).iterator();
                    try {
                        while (it.hasNext()) {
                            LayoutNode next = it.next();
                            double factor = layoutNode.getFactor(formulaToken);
                            double value = reference.getRuleValue(formulaToken.getSourceRule()) * factor;
                            if (isNotParallel(value, reference.getBaseValue(formulaToken.getSourceRule()) * factor) || formulaToken.getOperator() == 4) {
                                double current = next.getRuleValue(formulaToken.getTargetRule());
                                if (isNotParallel(value, current)) {
                                    AdjustedValue adjusted = registry.getOrAdd(next, formulaToken.getTargetRule());
                                    switch (formulaToken.getOperator()) {
                                        case 2:
                                            adjusted.setValue(value);
                                            break;
                                        case 3:
                                            adjusted.setMinValue(value);
                                            break;
                                        case 4:
                                            adjusted.setFinalValue(value);
                                            break;
                                        default:
                                            // Without an explicit operator, the value is skipped
                                            // for mode 3 between two primary codes, for relation
                                            // 1, and when the current value is nonzero and not
                                            // larger in magnitude. For example, with value 30, a
                                            // current value of 0 or 50 is overwritten, but a
                                            // current value of 20 is kept.
                                            if (formulaToken.getMode() == 3 && GeometryUtils.isPrimaryCode(formulaToken.getTargetRule()) && GeometryUtils.isPrimaryCode(formulaToken.getSourceRule())
                                                    || formulaToken.getRelation() == 1
                                                    || !(MathHelper.abs(current) > MathHelper.abs(value)) && current != 0.0d) {
                                                break;
                                            }
                                            adjusted.setValue(value);
                                            break;
                                    }
                                    if (!isNotParallel(adjusted.getValue(), value)) {
                                        next.setPendingValue(formulaToken.getTargetRule(), adjusted.getValue());
                                        result &= next.getRuleValue(formulaToken.getTargetRule()) != value;
                                    }
                                }
                            }
                        }
                    } finally {
                        // The iterator is disposed in finally when it implements IDisposable, even
                        // if a rule throws.
                        if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                            ((IDisposable) it).dispose();
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Gives the runtime type name, then " - ", then the root node's name, or an empty name
        // when there is no root.
        String name = getRootNode() != null ? getRootNode().getName() : StringHelper.EMPTY;
        return StringHelper.concat(new String[]{ObjectHelper.getType(this).getName(), " - ", name});
    }

    public final ContainerNode getRootNode() {
        if (this.rootNode == null) {
            this.rootNode = findParent(ContainerNode.class);
        }
        return this.rootNode;
    }

    /**
     * Code 2 places the content at half the free space and code 3 at the full free space, where
     * free space is available size minus content size. This happens only when the available size
     * is at least the actual size; otherwise that axis stays 0. For example, with available width
     * 300 and content width 100, code 2 gives 100 and code 3 gives 200.
     */
    protected static Vector2D getAlignmentOffset(LayoutNode layoutNode, int i, int i2) {
        SmartArtLayoutNode box = layoutNode.getBox();
        SizeD sizeD = new SizeD(box.getContentWidth(), box.getContentHeight());
        SizeD sizeD2 = new SizeD(box.getActualWidth(), box.getActualHeight());
        SizeD sizeD3 = new SizeD(box.getAvailableWidth(), box.getAvailableHeight());
        double d = 0.0d;
        double d2 = 0.0d;
        if (sizeD3.getWidth() >= sizeD2.getWidth()) {
            if (i == 2) {
                d = (sizeD3.getWidth() - sizeD.getWidth()) / 2.0d;
            } else if (i == 3) {
                d = sizeD3.getWidth() - sizeD.getWidth();
            }
        }
        if (sizeD3.getHeight() >= sizeD2.getHeight()) {
            if (i2 == 2) {
                d2 = (sizeD3.getHeight() - sizeD.getHeight()) / 2.0d;
            } else if (i2 == 3) {
                d2 = sizeD3.getHeight() - sizeD.getHeight();
            }
        }
        return new Vector2D(d, d2);
    }

    /**
     * Code 0 on an axis keeps the box's current left or top. Any other code takes the computed
     * offset, which is 0 for codes other than 2 and 3.
     */
    protected static void alignNode(LayoutNode layoutNode, int i, int i2) {
        Vector2D copy = getAlignmentOffset(layoutNode, i, i2).copy();
        Vector2D vector2D = new Vector2D(i == 0 ? layoutNode.getBox().getLeft() : copy.getX(), i2 == 0 ? layoutNode.getBox().getTop() : copy.getY());
        layoutNode.getBox().setRelativeOrigin(vector2D.copy());
    }

    /**
     * A node without a visible box still counts when it has children and has either a nonzero box
     * width or a nonzero rule value 61, and likewise either a nonzero height or a nonzero rule
     * value 15.
     */
    protected static boolean hasContent(LayoutNode layoutNode) {
        if (layoutNode.hasVisibleBox()) {
            return true;
        }
        return layoutNode.getChildren().size() > 0 && (layoutNode.getBox().getWidth() != 0.0d || layoutNode.getRuleValue(61) != 0.0d)
                && (layoutNode.getBox().getHeight() != 0.0d || layoutNode.getRuleValue(15) != 0.0d);
    }

    public final List<LayoutNode> getShapes() {
        if (this.shapes == null) {
            this.shapes = new List<>();
        }
        return this.shapes;
    }

    public boolean isFlowLayout() {
        return false;
    }

    public boolean isSizeFixed() {
        return false;
    }

    public boolean isLayoutEnabled() {
        return true;
    }

    /**
     * Always the negation of isFlowLayout, so subclasses override only that method.
     */
    public boolean isNonFlowLayout() {
        return !isFlowLayout();
    }
}
