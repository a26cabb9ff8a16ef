/*
 * Turns a pair of BorderNode points into drawable shapes for one border line and appends them to a
 * TransformStack. configure is the only non-private method. It sorts the pair into a type from 0
 * to 7 by how the nodes are linked, then unpacks both packed offsets into four float coordinates.
 * Placement, extension, corner offset, segment drawing and an optional black outline then run in
 * that fixed order, each changing the shared startX/startY/endX/endY fields. The type picks which
 * border of the first node is active, which axis points move along, and the sign of every shift;
 * types 6 and 7 move through shiftCorner, the rest through shiftLine.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorChange;
import com.belvovio.editor.internal.support.internal.ColorHue;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Holds state for a single call: configure overwrites all eight instance fields before any helper
 * reads them, so one instance serves one pair at a time.
 */
final class BorderPainter {
    /**
     * Every type takes its active border from this node (top, bottom or right border), never from
     * secondEdge.
     */
    private BorderNode firstEdge;
    private BorderNode secondEdge;
    /**
     * Working coordinates that placement, extension and stripe stepping keep moving; drawSegments
     * packs their current values into shape endpoints.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * When false, applyPlacement leaves the raw offsets untouched; it also changes whether
     * vertical lines extend their end.
     */
    private boolean centered;
    private int borderType;

    /**
     * Junction maps: the entry at each even stripe index is how many trailing stripe widths to sum
     * when pulling that stripe back at a joint. The three-entry maps serve three-segment styles
     * and the five-entry maps serve five-segment styles.
     */
    private static int[] tripleJunctionFirst = new int[]{3, 0, 1};
    private static int[] tripleJunctionSecond = new int[]{1, 0, 3};
    private static int[] tripleJunctionThird = new int[]{1, 0, 1};
    private static int[] quadJunctionFirst = new int[]{5, 0, 3, 0, 1};
    private static int[] quadJunctionSecond = new int[]{1, 0, 3, 0, 5};
    private static int[] quadJunctionThird = new int[]{1, 0, 3, 0, 1};

    /**
     * Order matters: placement reads the raw offsets, extension builds on the placed points, type
     * 4 is moved afterwards, and drawing uses the final values. The outline step rereads the raw
     * offsets on its own.
     */
    final void configure(BorderNode first, BorderNode second, boolean shiftBorder, TransformStack transformStack) {
        this.firstEdge = first;
        this.secondEdge = second;
        borderType = functionDetermineBorderType(this.firstEdge, this.secondEdge);
        centered = shiftBorder;

        // A packed point keeps X in its low 32 bits.
        startX = Float.intBitsToFloat((int) this.firstEdge.getOffset());
        startY = PointFactory.unpackY(this.firstEdge.getOffset());
        endX = Float.intBitsToFloat((int) this.secondEdge.getOffset());
        endY = PointFactory.unpackY(this.secondEdge.getOffset());

        applyPlacement();
        extendLines();
        offsetCrossCorner();
        drawSegments(transformStack);

        // Reached only for types 0 and 2 whose active border has a shadow; the outline is appended
        // after the stripes.
        if (needsShadow()) {
            drawBorderOutline(transformStack);
        }
    }

    private void offsetCrossCorner() {
        // Runs after extendLines, so for type 4 the extended points are also moved by one full
        // render width in Y.
        if (borderType == 4) {
            startY += getActiveBorder().getRenderWidth();
            endY += getActiveBorder().getRenderWidth();
        }
    }

    private void applyPlacement() {
        if (!centered) {
            return;
        }

        // Types 0, 3 and 4 run along X, so the start moves back by half the first edge's width and
        // the end forward by half the second's. For example, startX 10 with width 4 becomes 8.
        if (isPrimaryAxis()) {
            long startPoint = computeStartPoint(widthFor(firstEdge) / 2);
            startX = Float.intBitsToFloat((int) startPoint);
            startY = PointFactory.unpackY(startPoint);

            long endPoint = computeEndPoint(widthFor(secondEdge) / 2);
            endX = Float.intBitsToFloat((int) endPoint);
            endY = PointFactory.unpackY(endPoint);
        }

        switch (borderType) {
            case 0:
                // Type 0 copies the end's Y into the start so both ends share one Y, then moves
                // both by the full render width.
                startY = endY;
                startY += getActiveBorder().getRenderWidth();
                endY += getActiveBorder().getRenderWidth();
                break;
            case 1:
                startX -= getActiveBorder().getRenderWidth() / 2;
                endX -= getActiveBorder().getRenderWidth() / 2;
                break;
            case 2:
                shiftHalfWidth();
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                // For type 5, a second node with no sibling but a top flag takes its end Y from
                // the previous node before the half-width shift.
                if (secondEdge.hasNoSibling() && secondEdge.hasTopFlag()) {
                    endY = PointFactory.unpackY(secondEdge.getPrevious().getOffset());
                }
                shiftHalfWidth();
                break;
            case 6:
                break;
            case 7:
                break;
            default:
                break;
        }
    }

    /**
     * Moves both X values by half the active width; used by types 2 and 5.
     */
    private void shiftHalfWidth() {
        startX += getActiveBorder().getRenderWidth() / 2;
        endX += getActiveBorder().getRenderWidth() / 2;
    }

    /**
     * A negated width makes computeStartPoint add it to the start and computeEndPoint subtract it
     * from the end. For example, a vertical line with width 2 goes from startY 10 to 12 and from
     * endY 50 to 48. Diagonal types skip this and instead push one end's Y by the widest adjacent
     * border.
     */
    private void extendLines() {
        if (needsStartExtension()) {
            long startPoint = computeStartPoint(-widthFor(firstEdge));
            startX = Float.intBitsToFloat((int) startPoint);
            startY = PointFactory.unpackY(startPoint);
        }
        if (needsEndExtension()) {
            long endPoint = computeEndPoint(-widthFor(secondEdge));
            endX = Float.intBitsToFloat((int) endPoint);
            endY = PointFactory.unpackY(endPoint);
        }

        if (borderType == 6) {
            startY += maxAdjacentWidth(firstEdge);
        }
        if (borderType == 7) {
            endY += maxAdjacentWidth(secondEdge);
        }
    }

    /**
     * Walks the parent chain for right borders, then the previous chain for top borders, counting
     * the node itself in both walks. Null borders are skipped, and the result is 0 when none are
     * found, which leaves Y unchanged.
     */
    private static float maxAdjacentWidth(BorderNode node) {
        float maxWidth = 0;

        BorderNode current = node;
        while (current != null) {
            if (current.getRightBorder() != null) {
                maxWidth = Math.max(maxWidth, current.getRightBorder().getRenderWidth());
            }
            current = current.getParent();
        }

        current = node;
        while (current != null) {
            if (current.getTopBorder() != null) {
                maxWidth = Math.max(maxWidth, current.getTopBorder().getRenderWidth());
            }
            current = current.getPrevious();
        }

        return maxWidth;
    }

    /**
     * Never for diagonal types; always for vertical types; otherwise only when firstEdge has a run
     * before or after it.
     */
    private boolean needsStartExtension() {
        if (isDiagonalType()) {
            return false;
        }

        if (isVerticalType()) {
            return true;
        } else if (firstEdge.hasPreviousRun() || firstEdge.hasNextRun()) {
            return true;
        }

        return false;
    }

    private boolean needsEndExtension() {
        if (isDiagonalType()) {
            return false;
        }

        if (isVerticalType()) {
            // A centered vertical line keeps its end point, as does one whose second node has a
            // sibling.
            if (secondEdge.hasNoSibling() && !centered) {
                return true;
            }
        } else if (secondEdge.hasNextRun() || secondEdge.hasPreviousRun()) {
            return true;
        }

        return false;
    }

    /**
     * Throws for types 6 and 7. Callers reach it only for non-diagonal types: applyPlacement for
     * types 0, 3 and 4, and extendLines after its diagonal check.
     */
    private float widthFor(BorderNode node) {
        switch (borderType) {
            case 0:
                return node.getLeftBorder().getRenderWidth();
            case 1:
                return node.getTopBorder().getRenderWidth();
            case 2:
                return node.getRightBorder().getRenderWidth();
            case 3:
                return node.getBottomBorder().getRenderWidth();
            case 4:
                // Hidden borders count as 0. For example, a visible left border of 3 and a hidden
                // bottom border of 5 give 3.
                return Math.max(node.getLeftBorder().isVisible() ? node.getLeftBorder().getRenderWidth() : 0, node.getBottomBorder().isVisible() ? node.getBottomBorder().getRenderWidth() : 0);
            case 5:
                if (node.hasTopFlag()) {
                    return node.getTopBorder().getRenderWidth();
                } else {
                    return node.getRightBorder().getRenderWidth();
                }
            case 6:
                break;
            case 7:
                break;
        }
        throw new IllegalStateException("Unexpected border type.");
    }

    /**
     * For each stripe, moves the line by half the stripe width, draws it if its index is even,
     * then moves by the other half. Each stripe is thus drawn along its own centre line, and odd
     * entries act as gaps.
     */
    private void drawSegments(TransformStack transformStack) {
        float[] startSegments = null;
        int[] startJunctionMap = null;
        boolean hasStartJunction;
        if (hasStartJunction = hasStartJoint()) {
            // The start pattern is reversed by the parity of four conditions, so two true
            // conditions cancel out. For example, flipped and hasFirstSide both true with the
            // other two false leaves it unreversed.
            startSegments = getDashPattern(firstEdge.isFlipped() ^ hasFirstSide() ^ hasStartShadow() ^ reversesOrder());
            startJunctionMap = getJunctionMap(firstEdge);
        }

        float[] endSegments = null;
        int[] endJunctionMap = null;
        boolean hasEndJunction;
        if (hasEndJunction = hasEndJoint()) {
            endSegments = getDashPattern(secondEdge.isFlipped() ^ hasSecondSide() ^ hasEndShadow() ^ reversesOrder());
            endJunctionMap = getJunctionMap(secondEdge);
        }

        double dashScaleY;
        double dashScaleX;
        // Direction cosines of the diagonal. For example, dx 3 and dy 4 give a length of 5, scaleX
        // 0.6 and scaleY 0.8. With width 2 the line first shifts by (-0.8, -0.6); X uses scaleY so
        // the offset runs across the line, not along it.
        if (isDiagonalType()) {
            float centerY = Math.abs(endY - startY);
            float centerX = Math.abs(endX - startX);

            double dashDistance = Math.sqrt(centerY * centerY + centerX * centerX);

            dashScaleX = centerX / dashDistance;
            dashScaleY = centerY / dashDistance;

            float borderWidth = getActiveBorder().getRenderWidth();
            shiftCorner(-(float) (borderWidth / 2 * dashScaleY), -(float) (borderWidth / 2 * dashScaleX));
        } else {
            // Straight lines use only offsetX, so the scales stay zero.
            dashScaleX = 0;
            dashScaleY = 0;
        }

        float[] patterns = getDashPattern(reversesOrder());
        for (int i = 0; i < patterns.length; i++) {
            float offsetX = patterns[i] / 2;
            float offsetY = (float) ((patterns[i] / 2) * dashScaleY);
            float offsetZ = (float) ((patterns[i] / 2) * dashScaleX);

            if (isDiagonalType()) {
                shiftCorner(offsetY, offsetZ);
            } else {
                shiftLine(offsetX);
            }

            // Only even indices produce shapes.
            if (!NumberUtil.isOdd(i)) {

                long startPoint;
                // At a joint the stripe's start is pulled back by the sum of its trailing stripe
                // widths. For example, map {3,0,1} with widths {1,2,1} gives 4 at i 0 and 1 at i
                // 2. The map is indexed with the same i as patterns.
                if (hasStartJunction) {
                    float dashLength = sumLastDashes(startJunctionMap[i], startSegments);
                    startPoint = computeStartPoint(dashLength);
                } else {
                    startPoint = PointFactory.pack(this.startX, this.startY);
                }

                long endPoint;
                if (hasEndJunction) {
                    float dashLength = sumLastDashes(endJunctionMap[i], endSegments);
                    endPoint = computeEndPoint(dashLength);
                } else {
                    endPoint = PointFactory.pack(this.endX, this.endY);
                }

                // Orientation and end coordinates of the segment; not used further.
                Object[] params2 = new Object[]{
                        Math.abs(Float.intBitsToFloat((int) startPoint) - Float.intBitsToFloat((int) endPoint)) < 0.005F ? "horizontal" : Math.abs(PointFactory.unpackY(startPoint) - PointFactory.unpackY(endPoint)) < 0.005F ? "vertical" : "diagonal",
                        Float.intBitsToFloat((int) startPoint),
                        PointFactory.unpackY(startPoint),
                        Float.intBitsToFloat((int) endPoint),
                        PointFactory.unpackY(endPoint)};

                ShapeElement2 node;
                if (getActiveBorder().isArtStyle()) {
                    node = buildSegmentGroup(startPoint, endPoint, patterns[i]);
                } else {
                    node = createStyledSegment(startPoint, endPoint, i, patterns);
                }
                // createStyledSegment yields null for line style 0, and nothing is appended then.
                if (node != null) {
                    transformStack.appendNode(node);
                }
            }

            if (isDiagonalType()) {
                shiftCorner(offsetY, offsetZ);
            } else {
                shiftLine(offsetX);
            }
        }
    }

    /**
     * One term of the reversal parity: true for types 0, 2, 4 and 5, false for 1 and 3. It is only
     * called when a joint exists, which rules out types 6 and 7.
     */
    private boolean hasFirstSide() {
        switch (borderType) {
            case 0:
            case 4:
            case 2:
            case 5:
                return true;
            case 1:
            case 3:
                return false;
        }
        throw new IllegalStateException("Unknown border type.");
    }

    /**
     * The complement of hasFirstSide for types 0 to 5.
     */
    private boolean hasSecondSide() {
        switch (borderType) {
            case 0:
            case 4:
            case 2:
            case 5:
                return false;
            case 1:
            case 3:
                return true;
            case 6:
                break;
            case 7:
                break;
        }
        throw new IllegalStateException("Unknown border type.");
    }

    /**
     * Only types 0 and 2 count the border's frame at the start.
     */
    private boolean hasStartShadow() {
        switch (borderType) {
            case 0:
            case 2:
                return getActiveBorder().hasFrame();
            case 1:
            case 3:
            case 4:
            case 5:
                return false;
            case 6:
                break;
            case 7:
                break;
        }
        throw new IllegalStateException("Unknown border type.");
    }

    /**
     * Type 1 counts the frame only when the second node has no sibling, and type 2 only when it
     * has one; types 3 and 4 always count it.
     */
    private boolean hasEndShadow() {
        switch (borderType) {
            case 0:
                return false;
            case 1:
                if (secondEdge.hasNoSibling() && getActiveBorder().hasFrame()) {
                    return true;
                }
                return false;
            case 2:
                if (!secondEdge.hasNoSibling() && getActiveBorder().hasFrame()) {
                    return true;
                }
                return false;
            case 3:
                return getActiveBorder().hasFrame();
            case 4:
                return getActiveBorder().hasFrame();
            case 5:
                return false;
            case 6:
                break;
            case 7:
                break;
        }
        throw new IllegalStateException("Unknown border type.");
    }

    /**
     * Types 0 and 2 reverse when the border has no frame, and types 4 and 5 always reverse. This
     * value also reorders the palette in createColorStop.
     */
    private boolean reversesOrder() {
        switch (borderType) {
            case 0:
            case 2:
                if (!getActiveBorder().hasFrame()) {
                    return true;
                }
                return false;
            case 1:
            case 3:
            case 6:
            case 7:
                return false;
            case 4:
            case 5:
                return true;

        }
        throw new IllegalStateException("Unknown border type.");
    }

    /**
     * Stripe widths come from the line style scaled by getLineWidthFactor; reversal runs in place
     * over the whole returned array.
     */
    private float[] getDashPattern(boolean toReverse) {
        float[] pattern = Border.getSegmentWidths(getActiveBorder().getLineStyle(), getLineWidthFactor());
        if (toReverse) {
            ArrayUtil2.reverse(pattern, 0, pattern.length);
        }
        return pattern;
    }

    /**
     * Uses the dot pattern at scale 1; when it is null the stroke keeps no dashes.
     */
    private void applyDashPattern(CharacterProperties properties) {
        float[] dashSegments = Border.getDotPattern(getActiveBorder().getLineStyle(), 1);
        if (dashSegments != null) {
            properties.setDashes(dashSegments);
        }
    }

    /**
     * Discards every earlier adjustment by rereading the raw offsets. It is reached only for types
     * 0 and 2, so shiftLine cannot throw here.
     */
    private void drawBorderOutline(TransformStack transformStack) {
        startX = Float.intBitsToFloat((int) firstEdge.getOffset());
        startY = PointFactory.unpackY(firstEdge.getOffset());
        endX = Float.intBitsToFloat((int) secondEdge.getOffset());
        endY = PointFactory.unpackY(secondEdge.getOffset());

        if (!isDiagonalType()) {
            // For type 0 this adds half the width to both Y values; for type 2 it adds half the
            // width to both X values.
            shiftLine(-getActiveBorder().getRenderWidth() / 2);
        }

        // For type 0 the start X grows by the width and the end stays put; for type 2 both start
        // and end Y grow by the width. For example, type 0 from (0,10) to (100,10) with width 2
        // gives (2,11) to (100,11).
        long startPoint = computeStartPoint(-getActiveBorder().getRenderWidth());
        float rangeScaleX = isPrimaryAxis() ? 0 : 1;
        long endPoint = computeEndPoint(getActiveBorder().getRenderWidth() * rangeScaleX);

        ShapeNode node = ShapeNode.create(startPoint, endPoint);
        node.setStroke(new CharacterProperties(ColorValue2.BLACK, getActiveBorder().getRenderWidth()));
        transformStack.appendNode(node);
    }

    /**
     * A positive offset lowers Y for types 0 and 4, raises X for 1, lowers X for 2 and 5, and
     * raises Y for 3. Diagonal types throw because callers route them to shiftCorner.
     */
    private void shiftLine(float offset) {
        switch (borderType) {
            case 0:
            case 4:
                startY -= offset;
                endY -= offset;
                break;
            case 1:
                startX += offset;
                endX += offset;
                break;
            case 2:
            case 5:
                startX -= offset;
                endX -= offset;
                break;
            case 3:
                startY += offset;
                endY += offset;
                break;
            default:
                throw new IllegalStateException("Unexpected border type.");
        }
    }

    /**
     * Type 6 mirrors the X movement of type 7; both add deltaY to Y.
     */
    private void shiftCorner(float deltaX, float deltaY) {
        switch (borderType) {
            case 6:
                startX -= deltaX;
                endX -= deltaX;
                startY += deltaY;
                endY += deltaY;
                break;
            case 7:
                startX += deltaX;
                endX += deltaX;
                startY += deltaY;
                endY += deltaY;
                break;
            default:
                throw new IllegalStateException("Unexpected border type.");
        }
    }

    /**
     * A positive shift pulls the start back along the line's axis (Y for vertical types, X
     * otherwise). It returns a packed point and leaves the fields unchanged.
     */
    private long computeStartPoint(float shift) {
        if (isVerticalType()) {
            return PointFactory.pack(startX, startY - shift);
        }
        return PointFactory.pack(startX - shift, startY);
    }

    /**
     * A positive shift pushes the end forward along the same axis that computeStartPoint uses.
     */
    private long computeEndPoint(float shift) {
        if (isVerticalType()) {
            return PointFactory.pack(endX, endY + shift);
        }
        return PointFactory.pack(endX + shift, endY);
    }

    /**
     * Returns null for segment counts other than 3 and 5.
     */
    private int[] getJunctionMap(BorderNode node) {
        switch (getActiveBorder().getSegmentCount()) {
            case 3:
                return selectJunctionIndex(node, tripleJunctionFirst, tripleJunctionSecond, tripleJunctionThird);
            case 5:
                return selectJunctionIndex(node, quadJunctionFirst, quadJunctionSecond, quadJunctionThird);
            default:
                return null;
        }
    }

    /**
     * Chooses by how many flags the node has. Two flags pick option1, except types 4 and 5, which
     * decide by their left or right flag. Three flags pick option3 only for the named flag pair.
     * Four flags always pick option3, and any other count throws.
     */
    private int[] selectJunctionIndex(BorderNode node, int[] option1, int[] option2, int[] option3) {
        switch (node.countFlags()) {
            case 2:
                switch (borderType) {
                    case 4:
                        if (node.hasLeftFlag()) {
                            return option1;
                        }
                        return option2;
                    case 5:
                        if (node.hasRightFlag()) {
                            return option1;
                        }
                        return option2;
                    default:
                        return option1;
                }
            case 3:
                switch (borderType) {
                    case 4:
                        if (node.hasLeftFlag() && node.hasBottomFlag()) {
                            return option3;
                        }
                        if (node.hasLeftFlag()) {
                            return option1;
                        }
                        return option2;
                    case 5:
                        if (node.hasRightFlag() && node.hasTopFlag()) {
                            return option3;
                        }
                        if (node.hasRightFlag()) {
                            return option1;
                        }
                        return option2;
                    default:
                        return option1;
                }
            case 4:
                return option3;
            default:
                throw new IllegalStateException("Unexpected number of connected borders at a point.");
        }
    }

    /**
     * Sums skipCount entries from the end of the array: a count of 0 gives 0, and skipping 2 of
     * {1,2,3} gives 5.
     */
    private static float sumLastDashes(int skipCount, float[] dashes) {
        float sum = 0;
        int index = dashes.length - 1;
        while (skipCount > 0) {
            sum += dashes[index];
            skipCount--;
            index--;
        }
        return sum;
    }

    private boolean hasStartJoint() {
        if (isDiagonalType()) {
            return false;
        }
        // Vertical types test the first node's bottom flag; the others test its top flag.
        return isVerticalType() ? firstEdge.hasBottomFlag() : firstEdge.hasTopFlag();
    }

    private boolean hasEndJoint() {
        if (isDiagonalType()) {
            return false;
        }
        // Vertical types test the second node's left flag; the others test its right flag.
        return isVerticalType() ? secondEdge.hasLeftFlag() : secondEdge.hasRightFlag();
    }

    /**
     * targetLength is this stripe's width. Style 0 gives null, and any style missing from the
     * switch throws.
     */
    private ShapeNode createStyledSegment(long start, long end, int patternIndex, float[] dashes) {
        float targetLength = dashes[patternIndex];
        ShapeNode styled = null;

        switch (getActiveBorder().getLineStyle()) {
            case 0:
                break;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 22:
            case 26:
            case 27:
                styled = NodeTypeChecker.applyFill(start, end, targetLength, getActiveColor());
                break;
            case 20:
                // Styles 20, 21 and 23 ignore the stripe width and pass the full render width
                // together with the line's axis.
                styled = NodeTypeChecker.applyFill(start, end, getActiveBorder().getRenderWidth(), getActiveColor(), isPrimaryAxis());
                break;
            case 21:
                styled = NodeTypeChecker.applyOutline(start, end, getActiveBorder().getRenderWidth(), getActiveColor(), isPrimaryAxis());
                break;
            case 23:
                styled = NodeTypeChecker.applyShadow(start, end, getActiveBorder().getRenderWidth(), getActiveColor(), isPrimaryAxis());
                break;
            case 24:
                // Styles 24 and 25 stroke with the palette colour chosen for this stripe index.
                styled = NodeTypeChecker.applyOutline(start, end, createColorStop(patternIndex, targetLength, false));
                break;
            case 25:
                styled = NodeTypeChecker.applyOutline(start, end, createColorStop(patternIndex, targetLength, true));
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" + "Parameter name: Unknown border line style");
        }

        // Only single-stripe patterns get the dot dashes.
        if (styled != null && dashes.length == 1) {
            applyDashPattern(styled.getStroke());
        }

        return styled;
    }

    private ShapeResult buildSegmentGroup(long start, long end, float segmentLength) {
        return buildSegmentGroupFor(start, end, segmentLength, isPrimaryAxis());
    }

    /**
     * Tiles the line with border-art glyph boxes. When horizontal, the first and last boxes keep
     * the base length and the middle boxes stretch to fill exactly. For example, length 100, base
     * 10 and ratio 1.5 give 7 boxes: 10, five of 16, then 10.
     */
    private ShapeResult buildSegmentGroupFor(long start, long end, float segmentLength, boolean horizontal) {
        TableCell2 borderArt = BorderArtLoader.getBorderArt(getActiveBorder().getLineStyle());
        // Measured as end minus start along X when horizontal, otherwise along Y.
        float lineLength = horizontal ? Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start) : PointFactory.unpackY(end) - PointFactory.unpackY(start);
        float ratio = horizontal ? borderArt.getStartRatio() : borderArt.getEndRatio();
        ratio = clampLength(ratio, lineLength, segmentLength, horizontal);

        int segmentCount = countSegments(lineLength, segmentLength, ratio, horizontal);
        float scalingFactor = computeSegmentStep(lineLength, segmentLength, ratio, horizontal);
        float accumulatedLength = 0;

        ShapeResult group = new ShapeResult();
        for (int i = 0; i < segmentCount; i++) {
            int sizeGroup = segmentKind(i, segmentCount, horizontal);
            float sizeBoost = scaleSegment(segmentLength, ratio, scalingFactor, sizeGroup);
            // The along-line size is sizeBoost and the across-line size is segmentLength.
            long dimensions = horizontal
                    ? UnitConverter.pack(sizeBoost, segmentLength)
                    : UnitConverter.pack(segmentLength, sizeBoost);

            // Boxes advance by the summed lengths of the boxes before them.
            long pos = shiftPointOutward(start, accumulatedLength, segmentLength, horizontal);
            GlyphBox glyph = new GlyphBox(pos, dimensions, borderArt.getBorder(borderType, sizeGroup));

            addColorEntry(glyph, getActiveColor());
            group.addGlyph(glyph);
            accumulatedLength += sizeBoost;
        }

        return group;
    }

    /**
     * Border art is recoloured from black to the fill colour; a black fill leaves the glyph's
     * colours untouched.
     */
    private static void addColorEntry(GlyphBox segmentPatch, ColorValue2 fillColor) {
        if (ColorValue2.isEqual(fillColor, ColorValue2.BLACK)) {
            return;
        }

        ColorChange change = new ColorChange(ColorValue2.BLACK, fillColor);
        segmentPatch.resetColors();
        segmentPatch.getColorChanges().add(change);
    }

    /**
     * If the space left after the two end boxes is smaller than one middle box, the ratio shrinks
     * so that one box fits. For example, length 25 with step 10, horizontal, leaves 5, which is
     * below 15, so the ratio becomes 0.5.
     */
    private static float clampLength(float ratio, float maxLength, float stepSize, boolean horizontal) {
        float reservedSpace = maxLength - (horizontal ? 2 : 0) * stepSize;
        return reservedSpace < ratio * stepSize ? reservedSpace / stepSize : ratio;
    }

    /**
     * Vertical lines use kind 1 for every box; horizontal lines use 0 for the first box, 2 for the
     * last and 1 for the rest.
     */
    private static int segmentKind(int index, int total, boolean horizontal) {
        if (!horizontal) {
            return 1;
        }
        if (index == 0) {
            return 0;
        }
        if (index == total - 1) {
            return 2;
        }
        return 1;
    }

    /**
     * Only kind 1 is stretched by the ratio and padded with the leftover step.
     */
    private static float scaleSegment(float baseLength, float stretch, float step, int kind) {
        switch (kind) {
            case 0:
                return baseLength;
            case 1:
                return step + baseLength * stretch;
            case 2:
                return baseLength;
            default:
                return baseLength;
        }
    }

    /**
     * Moves the box back by half its across-line size so it sits centred on the line, then forward
     * by accumulated along it.
     */
    private static long shiftPointOutward(long basePoint, float accumulated, float stepSize, boolean horizontal) {
        return horizontal
                ? PointFactory.pack(Float.intBitsToFloat((int) basePoint) + accumulated, PointFactory.unpackY(basePoint) - stepSize / 2)
                : PointFactory.pack(Float.intBitsToFloat((int) basePoint) - stepSize / 2, PointFactory.unpackY(basePoint) + accumulated);
    }

    /**
     * Truncates toward zero. For example, 80 usable over 15 per box gives 5 middle boxes, plus 2
     * reserved when horizontal.
     */
    private static int countSegments(float totalLength, float baseStep, float startRatio, boolean horizontal) {
        int reserved = horizontal ? 2 : 0;
        float usable = totalLength - reserved * baseStep;
        return reserved + (int) (usable / (baseStep * startRatio));
    }

    /**
     * Spreads the remainder lost to truncation evenly over the middle boxes. For example, (100 -
     * 20 - 5 × 15) / 5 = 1.
     */
    private static float computeSegmentStep(float totalLength, float baseStep, float startRatio, boolean horizontal) {
        int reserved = horizontal ? 2 : 0;
        int fullCount = countSegments(totalLength, baseStep, startRatio, horizontal);
        int fractionalCount = fullCount - reserved;
        return (totalLength - reserved * baseStep - fractionalCount * baseStep * startRatio) / fractionalCount;
    }

    /**
     * The five slots line up with stripe indices, with neutral colours in the odd gap slots.
     * drawSegments only passes even indices here, so a palette colour is always picked.
     */
    private CharacterProperties createColorStop(int index, float width, boolean reverse) {
        ColorValue2[] basePalette = buildColorPalette();
        ColorValue2[] paletteOrder = reverse
                ? new ColorValue2[]{basePalette[0], ColorValue2.neutralColor, basePalette[1], ColorValue2.neutralColor, basePalette[2]}
                : new ColorValue2[]{basePalette[2], ColorValue2.neutralColor, basePalette[1], ColorValue2.neutralColor, basePalette[0]};
        if (reversesOrder()) {
            ArrayUtil2.reverse(paletteOrder, 0, paletteOrder.length);
        }
        return new CharacterProperties(paletteOrder[index], width);
    }

    /**
     * Splits hue into bands 85 wide. The active colour goes into the slot for its band and the
     * other slots are hue rotations of it; for example, hue 100 lands in slot 1, with rotations of
     * -85 and +85 around it.
     */
    private ColorValue2[] buildColorPalette() {
        ColorValue2[] palette = new ColorValue2[3];
        ColorHue hsl = new ColorHue(getActiveColor());

        if (hsl.getHue() < 85) {
            palette[0] = getActiveColor();
            palette[1] = ColorHue.rotateHue(getActiveColor(), 85);
            palette[2] = ColorHue.rotateHue(getActiveColor(), 170);
        } else if (hsl.getHue() < 170) {
            palette[0] = ColorHue.rotateHue(getActiveColor(), -85);
            palette[1] = getActiveColor();
            palette[2] = ColorHue.rotateHue(getActiveColor(), 85);
        } else {
            palette[0] = ColorHue.rotateHue(getActiveColor(), -170);
            palette[1] = ColorHue.rotateHue(getActiveColor(), -85);
            palette[2] = getActiveColor();
        }

        return palette;
    }

    /**
     * Tests run in order and the first match wins, so a pair that is both rootless and has no
     * previous nodes is type 1. The sibling chain gives 5 and the previous chain gives 4; a pair
     * that matches nothing throws.
     */
    private static int functionDetermineBorderType(BorderNode first, BorderNode second) {
        if (first.isRootless() && second.isRootless()) {
            return 1;
        }
        if (first.hasNoPrevious() && second.hasNoPrevious()) {
            return 2;
        }
        if (first.hasNoNext() && second.hasNoNext()) {
            return 3;
        }

        if (first.hasNoSibling() && second.hasNoSibling()) {
            return 0;
        }

        if (first.findPreviousBorder() == second) {
            return 6;
        }
        if (first.findNextBorder() == second) {
            return 7;
        }

        BorderNode sibling = first.getSibling();
        while (sibling != null && sibling != second) {
            sibling = sibling.getSibling();
        }
        if (sibling == second) {
            return 5;
        }

        BorderNode previous = first.getPrevious();
        while (previous != null && previous != second) {
            previous = previous.getPrevious();
        }
        if (previous == second) {
            return 4;
        }

        throw new IllegalStateException("Border type is not detected.");
    }

    private Border getActiveBorder() {
        if (borderType == 6) {
            return firstEdge.getBottomBorder();
        }
        if (borderType == 7) {
            return firstEdge.getRightBorder();
        }
        if (isVerticalType()) {
            return firstEdge.getBottomBorder();
        }
        return firstEdge.getTopBorder();
    }

    /**
     * An empty colour value falls back to black.
     */
    private ColorValue2 getActiveColor() {
        ColorValue2 colorValue = getActiveBorder().getColorValue();
        return colorValue.isEmpty() ? ColorValue2.BLACK : colorValue;
    }

    private float getScaledWidth() {
        return (float) getActiveBorder().getEffectiveLineWidth();
    }

    /**
     * Picks the scale handed to getSegmentWidths: the render width, 1, or the effective line
     * width, depending on the style.
     */
    private float getLineWidthFactor() {
        switch (getActiveBorder().getLineStyle()) {
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 20:
            case 21:
            case 22:
            case 23:
                return getActiveBorder().getRenderWidth();
            case 2:
            case 5:
                return 1;
            case 3:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 24:
            case 25:
                return getScaledWidth();
            case 26:
            case 27:
                return 1;
            default:
                return getActiveBorder().getRenderWidth();
        }
    }

    private boolean needsShadow() {
        return getActiveBorder().getShadow() && (borderType == 0 || borderType == 2);
    }

    /**
     * The three axis tests split the types 0 to 7 into disjoint groups: 0, 3 and 4 here; 1, 2 and
     * 5 vertical; 6 and 7 diagonal.
     */
    private boolean isPrimaryAxis() {
        return borderType == 3 || borderType == 0 || borderType == 4;
    }

    private boolean isVerticalType() {
        return borderType == 1 || borderType == 2 || borderType == 5;
    }

    private boolean isDiagonalType() {
        return borderType == 6 || borderType == 7;
    }
}
