/*
 * Places up to three child nodes of a SmartArt layout node relative to the first child. It uses
 * the side and anchor read from the options, cast to TextFrameMargins, and two spacing values read
 * from the node. arrangeShape gets offsets for the second and third children from computeOffset,
 * which relies on computeCenterOffset and hasChildren. It then shifts every child so the smallest
 * coordinate becomes zero and finally updates the node's bounds. The options must be a
 * TextFrameMargins, or getOptions2 throws a ClassCastException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Smart art shape layout rule.
 */
class ShapeLayoutRule extends SmartArtLayoutAlgorithm {
    /**
     * Checks level skipping.
     *
     * @param level  Child index.
     * @return  True if level can be skipped.
     */
    @Override
    public boolean isLevelSkipped(int level) {
        // These are the same two keys that arrangeShape reads as sibling spacing and child
        // spacing.
        return (level == 30) || (level == 0);
    }

    /**
     * Arranges shape and children.
     *
     * @param node  Layout node.
     * @return  Value indicating whether works was done.
     */
    @Override
    public boolean arrangeShape(LayoutNode node) {
        // sibSp is the gap between child0 and a neighbour along the chosen side; chSp is used as a
        // fraction of child0's width or height by anchors 0 to 3 in computeOffset.
        double sibSp = node.getComputedValue(30);
        double chSp = node.getComputedValue(0);

        // Children beyond the third are never positioned here; with no children, only the bounds
        // update and return below run.
        LayoutNode child0 = node.getChildren4().size() > 0 ? (LayoutNode) node.getChildren4().get_Item(0) : null;

        if (child0 != null) {
            LayoutNode child1 = node.getChildren4().size() > 1 ? (LayoutNode) node.getChildren4().get_Item(1) : null;
            LayoutNode child2 = node.getChildren4().size() > 2 ? (LayoutNode) node.getChildren4().get_Item(2) : null;

            Vector2D org = new Vector2D();
            Vector2D orgFrChild1 = computeOffset(child0, child1, sibSp, chSp, false).copy();
            // Passing true makes computeOffset take the cross-axis value from computeCenterOffset
            // instead of from the anchor. A missing child, or one with no visible box and no
            // children, gets offset (0, 0).
            Vector2D orgFrChild2 = computeOffset(child0, child2, sibSp, chSp, true).copy();

            // The minimums start at Double.MAX_VALUE; the origin is folded in below, so they
            // always end at zero or less.
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;

            // update childs
            if ((child1 != null) && hasChildren(child1)) {
                if (minX > orgFrChild1.getX()) {
                    minX = orgFrChild1.getX();
                }

                if (minY > orgFrChild1.getY()) {
                    minY = orgFrChild1.getY();
                }
            }

            // When a shown third child exists, the second child is pushed further along the side
            // by the third child's height or width plus sibSp. Example with side 1 and an anchor
            // that leaves y alone: child0 height 50, child2 height 30 and sibSp 10 put child2 at y
            // 60 and move child1 from 60 to 100.
            if ((child2 != null) && hasChildren(child2)) {
                if (child1 != null) {
                    // compute child2 firstmost position
                    switch (this.getOptions2().getSide()) {
                        case 1 /* Top.  Up */:
                            orgFrChild1 = new Vector2D(orgFrChild1.getX(), orgFrChild1.getY() + child2.getNodeState().getHeight() + sibSp);
                            break;
                        case 2 /* Bot.  Down */:
                            orgFrChild1 = new Vector2D(orgFrChild1.getX(), orgFrChild1.getY() - child2.getNodeState().getHeight() - sibSp);
                            break;
                        case 3 /* Rig.  Right */:
                            orgFrChild1 = new Vector2D(orgFrChild1.getX() + sibSp + child2.getNodeState().getWidth(), orgFrChild1.getY());
                            break;
                        case 4 /* Lef.  Left */:
                            orgFrChild1 = new Vector2D(orgFrChild1.getX() - sibSp - child2.getNodeState().getWidth(), orgFrChild1.getY());
                            break;
                    }

                    // update third elements
                    if (minX > orgFrChild1.getX()) {
                        minX = orgFrChild1.getX();
                    }

                    if (minY > orgFrChild1.getY()) {
                        minY = orgFrChild1.getY();
                    }
                }

                if (minX > orgFrChild2.getX()) {
                    minX = orgFrChild2.getX();
                }

                if (minY > orgFrChild2.getY()) {
                    minY = orgFrChild2.getY();
                }
            }

            // Including the origin keeps child0 in range, so after the minimums are subtracted
            // every coordinate is zero or more. Example: side 4, child1 width 80 and sibSp 10 give
            // child1 x = -90 and minX = -90, so child0 moves to x 90 and child1 to x 0.
            if (minX > org.getX()) {
                minX = org.getX();
            }

            if (minY > org.getY()) {
                minY = org.getY();
            }

            // now arrange, compensating minimums
            child0.getNodeState().setPosition(org.getX() - minX, org.getY() - minY);

            if (child1 != null) {
                child1.getNodeState().setPosition(orgFrChild1.getX() - minX, orgFrChild1.getY() - minY);
            }

            // A third child with no visible box and no children has offset (0, 0) and lands where
            // child0 does.
            if (child2 != null) {
                child2.getNodeState().setPosition(orgFrChild2.getX() - minX, orgFrChild2.getY() - minY);
            }
        }

        // Bounds are refreshed and true is returned on every call, including when the node has no
        // children.
        node.getNodeState().updateBounds();
        return true;
    }

    /**
     * Computes child offsets.
     *
     * @param child0  First child node.
     * @param child1  Second child node.
     * @param sibSp  Sibling space.
     * @param chSp   Child sizes.
     * @param child2  Whether the offset is computed for the third child.
     * @return  Offset.
     */
    private Vector2D computeOffset(LayoutNode child0, LayoutNode child1, double sibSp, double chSp, boolean child2) {
        double x = 0;
        double y = 0;

        if ((child0 != null) && (child1 != null) && hasChildren(child0) && hasChildren(child1)) {
            // determine whether sibling or horizontal
            boolean isSib;
            // Sides 1 and 2 stack along y, making x the cross-axis; any other side value,
            // including 3 and 4, treats y as the cross-axis.
            switch (this.getOptions2().getSide()) {
                case 1:
                case 2:
                    isSib = true;
                    break;
                default:
                    isSib = false;
                    break;
            }

            // compute base positional offset
            switch (this.getOptions2().getSide()) {
                // The base offset along the side puts child1 after child0 for sides 1 and 3, and
                // before it by child1's own size for sides 2 and 4, with sibSp between; other side
                // values leave both coordinates zero.
                case 1:
                    y = child0.getNodeState().getHeight() + sibSp;
                    break;
                case 2:
                    y = -child1.getNodeState().getHeight() - sibSp;
                    break;
                case 3:
                    x = child0.getNodeState().getWidth() + sibSp;
                    break;
                case 4:
                    x = -child1.getNodeState().getWidth() - sibSp;
                    break;
            }

            // For the third child, only the cross-axis is replaced, using the centre offset, which
            // is (0, 0) when computeCenterOffset finds nothing to use.
            if (child2) {
                Vector2D ch1Shift = computeCenterOffset(child0, child1).copy();

                if (isSib) {
                    x = ch1Shift.getX();
                } else {
                    y = ch1Shift.getY();
                }
            } else {
                // Anchors 0 to 3 write a fixed axis whatever the side, so they can overwrite the
                // base offset just set; anchors 4 and 5 write the cross-axis.
                switch (this.getOptions2().getAnchor()) {
                    case 0:
                        y = child0.getNodeState().getHeight() * chSp;
                        break;
                    case 1:
                        // Puts child1's bottom chSp of child0's height above child0's bottom.
                        // Example: heights 100 and 40 with chSp 0.1 give 100 - (40 + 10) = 50.
                        y = child0.getNodeState().getHeight() - (child1.getNodeState().getHeight() + child0.getNodeState().getHeight() * chSp);
                        break;
                    case 2:
                        x = child0.getNodeState().getWidth() * chSp;
                        break;
                    case 3:
                        // The horizontal counterpart of anchor 1: widths 100 and 40 with chSp 0.1
                        // give -(40 - 100) - 10 = 50.
                        x = -(child1.getNodeState().getWidth() - child0.getNodeState().getWidth()) - child0.getNodeState().getWidth() * chSp;
                        break;
                    case 4: {
                        Vector2D ch1Shift = computeCenterOffset(child0, child1).copy();

                        // A zero-length centre offset sends this to the fallback, which centres
                        // child1's bounding box on child0, corrected by the gap between child1's
                        // position and its box origin.
                        if (ch1Shift.length() > 0) {
                            if (isSib) {
                                x = ch1Shift.getX();
                            } else {
                                y = ch1Shift.getY();
                            }
                        } else {
                            RectangleF2 child1Box = new RectangleF2(ArrayHelper2.boxValue(child1.getNodeState().getBounds()));

                            if (isSib) {
                                x = child1.getNodeState().getX() - child1Box.getX() + (child0.getNodeState().getWidth() - child1Box.getWidth()) / 2;
                            } else {
                                y = child1.getNodeState().getY() - child1Box.getY() + (child0.getNodeState().getHeight() - child1Box.getHeight()) / 2;
                            }
                        }
                    }
                    break;
                    case 5: {
                        Vector2D ch1Shift = computeCenterOffset(child0, child1).copy();

                        if (ch1Shift.length() > 0) {
                            if (isSib) {
                                x = ch1Shift.getX();
                            } else {
                                y = ch1Shift.getY();
                            }
                        } else {
                            // Plain centring of the sizes. Example: side 3 with heights 100 and 60
                            // gives y = (100 - 60) / 2 = 20.
                            if (isSib) {
                                x = (child0.getNodeState().getWidth() - child1.getNodeState().getWidth()) / 2;
                            } else {
                                y = (child0.getNodeState().getHeight() - child1.getNodeState().getHeight()) / 2;
                            }
                        }
                    }
                    break;
                }
            }
        }

        return new Vector2D(x, y);
    }

    /**
     * Computes center offset.
     *
     * @param child0  First child node.
     * @param child1  Second child node.
     * @return  Offset.
     */
    private static Vector2D computeCenterOffset(LayoutNode child0, LayoutNode child1) {
        // engine of the second child, if it is a stack layout
        StackLayout ch1Engine = TypeHelper.<StackLayout>asType(child1.getEngine(), StackLayout.class);
        // Node-state values 4 and 5 of child1 are subtracted from half of child0's size. Example:
        // child0 100 by 60 with values 20 and 10 gives (30, 20).
        double ch1TrX = child1.getNodeState().getValue(4);
        double ch1TrY = child1.getNodeState().getValue(5);

        // Returns (0, 0) when child1's engine is not a StackLayout or both values are 0.0, which
        // callers treat as having no centre offset.
        if ((ch1Engine != null) && (ch1TrX != 0.0 || ch1TrY != 0.0)) {
            return new Vector2D((child0.getNodeState().getWidth() / 2) - ch1TrX, (child0.getNodeState().getHeight() / 2) - ch1TrY);
        }

        return new Vector2D();
    }

    /**
     * Checks value indicating whether node has children.
     *
     * @param node  Node.
     * @return  Value indicating whether node has children.
     */
    protected static boolean hasChildren(LayoutNode node) {
        // A node counts as shown if it has a visible box, even with no children.
        if (node.hasVisibleBox()) {
            return true;
        }

        return node.getChildren4().size() > 0;
    }

    /**
     * Gets options as TextFrameMargins.
     *
     * @return  TextFrameMargins.
     */
    private TextFrameMargins getOptions2() {
        return (TextFrameMargins) this.getOptions();
    }

}
