/*
 * Lays out a parent node's children as stacked rows and then runs each child's own engine. Each
 * row's start is set by the scale of its opposite-named node, and its width grows or shrinks step
 * by step. arrangeShape reads a size, a space and a clamped ratio from the parent, then gives each
 * child a height and a position. On the first pass it also writes width, height and x into each
 * child's opposite-, child- and start-named nodes. The finished flag limits that geometry pass and
 * the child processing to once until reset clears it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class MeasureField extends SmartArtLayoutAlgorithm {

    /**
     * Set at the end of the first full arrangeShape pass; while it is set, node geometry and child
     * engine processing are skipped.
     */
    private boolean finished;

    public final boolean isFinished() {
        return finished;
    }

    @Override
    protected void reset() {
        // Clearing the flag lets the next arrangeShape call write geometry and process children
        // again.
        finished = false;
    }

    @Override
    public boolean arrangeShape(LayoutNode currentNode) {
        TextFormattingOptions textFormattingOptions = getLayoutOptions();
        int nodesCount = currentNode.getChildren4().size();
        if (nodesCount > 0) {
            // Keys 61 and 15 read here are the same keys applyNodeGeometry writes per node; key 23
            // is a ratio, clamped to 0..1 below.
            double sizeValue = currentNode.getComputedValue(61);
            double spaceValue = currentNode.getComputedValue(15);
            double parentValue = currentNode.getComputedValue(23);
            if (parentValue > 1.0) {
                parentValue = 1.0;
            } else if (parentValue < 0.0) {
                parentValue = 0.0;
            }

            // anchorValue + rotateValue ends as the sum of all opposite-node scales, with each
            // scale of exactly 1.0 counted through anchorValue: scales 1, 1 and 0.5 give 2 + 0.5 =
            // 2.5. Every child must hold a node with the opposite name, or a
            // NullReferenceException is thrown.
            int anchorValue = nodesCount;
            double rotateValue = 0.0;
            for (int i = 0; i < nodesCount; i++) {
                LayoutNode childAt = currentNode.getChildren4().get_Item(i);
                LayoutNode node = findNodeByName(textFormattingOptions.getOppositeNodeName(), childAt.getChildren4());
                if (node == null) {
                    throw new NullReferenceException("TreeNode couldn't be empty.");
                }

                if (node.getMarginOffset().getScale() != 1.0) {
                    rotateValue += node.getMarginOffset().getScale();
                    anchorValue--;
                }
            }
			
            // The ratio splits sizeValue: size 200 with ratio 0.25 gives componentSize 50 and
            // valueSize 150. Total scale 3 and space 90 then give valueSpace 30 per unit of scale
            // and dimensionValue 150 / 6 = 25. These are double divisions, so a total scale of 0
            // yields infinite or NaN values rather than an exception.
            double valueSize = sizeValue - sizeValue * parentValue;
            double componentSize = sizeValue - valueSize;
            double valueSpace = spaceValue / (anchorValue + rotateValue);
            double divisorValue = 2.0 * (anchorValue + rotateValue);
            double dimensionValue = valueSize / divisorValue;
            double s = 0.0;
            // positionValue starts past componentSize in position mode 0 and moves to the middle
            // of valueSize in spacing mode 1. mulCompSpace, the running row width, starts at 0 in
            // spacing mode 1 and at the full valueSize otherwise.
            double positionValue = textFormattingOptions.getPosition() == 0 ? componentSize : 0.0;
            if (textFormattingOptions.getSpacingBefore() == 1) {
                positionValue += valueSize / 2.0;
            }

            double mulCompSpace = textFormattingOptions.getSpacingBefore() == 1 ? 0.0 : valueSize;

            for (int i = 0; i < nodesCount; i++) {
                LayoutNode currentNode2 = currentNode.getChildren4().get_Item(i);
                // Every child gets the per-unit height valueSpace under key 15.
                currentNode2.setFinalValue(15, valueSpace);

                LayoutNode oppositeNode = findNodeByName(textFormattingOptions.getOppositeNodeName(), currentNode2.getChildren4());
                LayoutNode startNode = findNodeByName(textFormattingOptions.getStartNodeName(), currentNode2.getChildren4());
                if (oppositeNode == null) {
                    throw new NullReferenceException("TreeNode couldn't be empty.");
                }
				
                // r is half this row's width step. Spacing mode 1 widens the row by 2r and moves
                // positionValue left by r; other modes narrow it by 2r and move it right by r, so
                // the rows stay centered. In mode 4 the first row keeps its starting width. With
                // the numbers above, in mode 1 and position mode 0, widths run 50, 100, 150 and
                // positions run 100, 75, 50.
                double r = dimensionValue * oppositeNode.getMarginOffset().getScale();
                if (i != 0 || textFormattingOptions.getSpacingBefore() != 4) {
                    mulCompSpace += (textFormattingOptions.getSpacingBefore() == 1 ? 2 : -2) * r;
                    positionValue += (textFormattingOptions.getSpacingBefore() == 1 ? -1 : 1) * r;
                }
                double horizontalPosition = 0.0;
                LayoutNode childNode = findNodeByName(textFormattingOptions.getChildNodeName(), currentNode2.getChildren4());
                // The row is shifted horizontally only in position mode 1, or in mode 0 when it
                // has no child-named node; otherwise it stays at x 0 and the offset goes into the
                // opposite node's x instead.
                if (textFormattingOptions.getPosition() == 1 || (textFormattingOptions.getPosition() == 0 && childNode == null)) {
                    horizontalPosition = positionValue;
                }

                currentNode2.getNodeState().setPosition(horizontalPosition, s);

                // Geometry is written only on the first pass; later passes update row positions
                // alone.
                if (!finished) {
                    if (oppositeNode != null) {
                        if (textFormattingOptions.getSpacingBefore() == 4) {
                            oppositeNode.getNodeState().setRotation(180.0);
                        }

                        GeometryShape geometryShape = oppositeNode.getNodeState().getShape();
                        // For shape type 8 with its first geometry item enabled, adjustment 0
                        // becomes r over the smaller of row height and row width, times 100000,
                        // converted with TypeHelper.toLong.
                        if (geometryShape.getShapeType() == 8 && geometryShape.getGeometry().getItems()[0].isEnabled()) {
                            geometryShape.getAdjustments().get_Item(0).setRawValue(TypeHelper.toLong(100000.0 * r
                                    / MathHelper.min(valueSpace, mulCompSpace), 14));
                        }

                        double valueComp = mulCompSpace / 2.0;
                        if (textFormattingOptions.getPosition() == 0 && childNode != null) {
                            valueComp += positionValue;
                        }

                        applyNodeGeometry(oppositeNode, mulCompSpace, valueSpace, valueComp);
                    }

                    // halfComp adds componentSize, half the width valueSize leaves beside the row,
                    // and r: componentSize 50, valueSize 150, mulCompSpace 50 and r 25 give 50 +
                    // 50 + 25 = 125.
                    double halfComp = (componentSize + (valueSize - mulCompSpace) / 2.0) + r;
                    if (childNode != null) {
                        if (textFormattingOptions.getSpacingBefore() == 1) {
                            childNode.getNodeState().setRotation(180.0);
                        }

                        GeometryShape geometryShape = childNode.getNodeState().getShape();
                        if (geometryShape.getShapeType() == 9) {
                            int zeroBasedIndex;
                            int oneBasedIndex;
                            // Spacing mode 4 and position mode decide which of the two adjustments
                            // gets dimensionValue over the smaller of row height and halfComp,
                            // times 100000, and which is set to 0.
                            if (textFormattingOptions.getSpacingBefore() == 4) {
                                zeroBasedIndex = textFormattingOptions.getPosition() == 0 ? 0 : 1;
                                oneBasedIndex = textFormattingOptions.getPosition() == 0 ? 1 : 0;
                            } else {
                                zeroBasedIndex = textFormattingOptions.getPosition() == 0 ? 1 : 0;
                                oneBasedIndex = textFormattingOptions.getPosition() == 0 ? 0 : 1;
                            }

                            geometryShape.getAdjustments().get_Item(oneBasedIndex).setRawValue(TypeHelper.toLong(100000.0 * dimensionValue
                                    / MathHelper.min(valueSpace, halfComp), 14));
                            geometryShape.getAdjustments().get_Item(zeroBasedIndex).setRawValue(0L);
                        }

                        double xVal = halfComp / 2.0;
                        // In position mode 1 the child node is moved right by the row width less
                        // dimensionValue.
                        if (textFormattingOptions.getPosition() == 1) {
                            xVal += mulCompSpace - dimensionValue;
                        }

                        applyNodeGeometry(childNode, halfComp, valueSpace, xVal);
                    }

                    if (startNode != null) {
                        GeometryShape geometryShape = startNode.getNodeState().getShape();
                        if (geometryShape.getShapeType() == 9) {
                            geometryShape.getAdjustments().get_Item(0).setRawValue(0L);
                            geometryShape.getAdjustments().get_Item(1).setRawValue(0L);
                        }

                        // Start mode 0 sizes the start node to halfComp less r, any other mode to
                        // componentSize; in start mode 1 with position mode 1, its x is also
                        // pushed right by the gap between those two widths.
                        double textHeight = textFormattingOptions.getStartNodeMode() == 0 ? halfComp - r : componentSize;
                        double textHeight2 = textHeight / 2.0;
                        if (textFormattingOptions.getPosition() == 1) {
                            textHeight2 += mulCompSpace;
                        }

                        if (textFormattingOptions.getStartNodeMode() == 1 && textFormattingOptions.getPosition() == 1) {
                            double remainingHeight = (halfComp - r - textHeight);
                            textHeight2 += remainingHeight;
                        }

                        applyNodeGeometry(startNode, textHeight, valueSpace, textHeight2);
                    }
                }

                // Next position calculation
                s += valueSpace * oppositeNode.getMarginOffset().getScale();
            }
        }

        // Each child's engine processes it once, and its iterator is disposed if it implements
        // IDisposable. The assignment inside the return sets finished and yields false, so the
        // first call reports false and later calls report true until reset.
        if (!finished) {
            Iterator<LayoutNode> iterator = currentNode.getChildren4().iterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode current = iterator.next();
                    current.getEngine().process(current);
                }
            } finally {
                if (TypeHelper.isInstance2(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            return !(finished = true);
        }

        return true;
    }

    /**
     * Writes width under key 61, height under 15, x under 8 and half the height under 10; keys 61
     * and 15 are the ones arrangeShape reads from the parent.
     */
    private void applyNodeGeometry(LayoutNode arrangeNode, double width, double arrangeHeight, double x) {
        arrangeNode.setFinalValue(61, width);
        arrangeNode.setFinalValue(15, arrangeHeight);
        arrangeNode.setFinalValue(8, x);
        arrangeNode.setFinalValue(10, arrangeHeight / 2.0);
    }

    /**
     * Returns the first node whose context name matches, or null when none does or the list is
     * empty; the iterator is disposed on both paths when it implements IDisposable.
     */
    private LayoutNode findNodeByName(String name, List<LayoutNode> list) {
        Iterator<LayoutNode> iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode curList = iterator.next();
                if (StringHelper.areEqual(curList.getContext().getName(), name)) {
                    return curList;
                }
            }

            return null;
        } finally {
            if (TypeHelper.isInstance2(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * A different options type fails here with a ClassCastException.
     */
    private TextFormattingOptions getLayoutOptions() {
        return (TextFormattingOptions) this.getOptions();
    }
}
