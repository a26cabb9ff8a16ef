/*
 * Static helpers that size, place and format chart axis labels: they measure tick and category
 * labels to find how much room an axis needs, draw multi-level category labels with their
 * separator segments, format label values including date-style category values, and do arithmetic
 * on integer date serials through hk values. The sizing entry point picks one of three measuring
 * routines by q0() and the label angle; the looping ones estimate room per label, measure, then
 * may change the stride or the angle and measure again. The routines share state on the eg
 * renderer: the stride read by j3() and passed to po(int), and the fields w9, ky, v6, po, dz and
 * ut_3.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;

/**
 * Extends eb but adds only static helpers and an instance part that declares no fields; copying
 * does nothing and equals treats any two j9 objects as equal.
 */
class j9 extends com.belvovio.editor.internal.c.a.s.internal.fv.eb
{
    /**
     * Scales a font size by 0.4 and by rml.w9(); a size of 10 gives 4 times rml.w9(). The
     * value-axis sizing adds twice this, plus 0.5, as padding across the axis.
     */
    static float w9(float fontSize)
    {
        return fontSize * 0.4F * rml.w9();
    }

    /**
     * Same scaling with factor 0.28, so a size of 10 gives 2.8 times rml.w9().
     */
    static float ky(float fontSize)
    {
        return fontSize * 0.28F * rml.w9();
    }

    /**
     * Draws the category levels of a vertical axis, one column per level, moving outward from
     * firstLevelIncrement. Each node gets a span of its leaf count times labelSpacing along the
     * axis and its label is centred in that span; currentPos walks down the axis, or up when plot
     * order is reversed, and goes back to its start value for every level.
     */
    static void w9(List<bv>[] levels, boolean placeLeft, double labelSpacing,
            com.belvovio.editor.internal.c.a.s.internal.c2.h2 availableRect, float levelSize, float firstLevelStart,
            float firstLevelIncrement, float currentPos, eg axisRenderer)
    {
        // Keeps the start position so each level can restart from the same place after the inner
        // loop has moved currentPos.
        float currentPos1 = currentPos;

        for (int i = 0; i < levels.length; ++i)
        {
            // Reset per level; after the inner loop it still holds the size measured for the
            // level's last node, and that width sets how far the next column moves out.
            com.belvovio.editor.internal.c.a.s.internal.c2.gi labelSize = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(0,
                    0);

            List<bv> levelNodes = levels[i];

            for (int n = 0; n < levelNodes.size(); ++n)
            {
                bv childNode = levelNodes.get_Item(n);
                // Span of this node: the leaf count from w9(bv) times the spacing, so 3 leaves at
                // spacing 20 give 60.
                float labelStep = (float) (w9(childNode) * labelSpacing);

                String svLabelText = yp.w9(childNode.ky(), childNode.po(), childNode.v6());

                // Measures the text at 90 into labelSize, limited by the size of the available
                // rectangle.
                mx.w9(svLabelText, 90, axisRenderer.ut(),
                        new com.belvovio.editor.internal.c.a.s.internal.c2.zd(availableRect.eb().ky(),
                                availableRect.eb().ut()), 1, 1).ut(labelSize);

                // When placing left the label starts at the column edge; otherwise it ends there,
                // so its width is subtracted.
                float labelLeft = placeLeft ? firstLevelIncrement : firstLevelIncrement - labelSize.ky();
                float labelTop;
                if (!axisRenderer.xb().isPlotOrderReversed())
                {
                    // Centres the label on its span: with currentPos 500, a step of 60 and a label
                    // height of 12 the top is 500 - 30 - 6 = 464.
                    labelTop = (float) (currentPos - labelStep / 2.0 - labelSize.ut() / 2.0);
                }
                else
                {
                    // Reversed order walks up the axis, so the span lies on the other side of
                    // currentPos.
                    labelTop = (float) (currentPos + labelStep / 2.0 - labelSize.ut() / 2.0);
                }

                //draw label itself
                mx.w9(com.belvovio.editor.internal.c.a.s.internal.c2.o7.w9(com.belvovio.editor.internal.c.a.s.internal.c2.h2.ky(
                        new com.belvovio.editor.internal.c.a.s.internal.c2.o7(labelLeft, labelTop, labelSize.ky(),
                                labelSize.ut()).mp())).mp(),
                        svLabelText, 90, axisRenderer.ky(), axisRenderer.dz().ds(), 1, 1, axisRenderer.vt());

                // Segment at constant currentPos from firstLevelStart to the column edge, marking
                // where this node's span begins.
                axisRenderer.w9(firstLevelStart, currentPos, firstLevelIncrement, currentPos);

                //draw separator Line
                if (axisRenderer.xb().getMajorTickMark() != 2)
                {
                    // A major tick mark value of 2 skips the child separators; otherwise the child
                    // boundaries reach one column further out, past this column's label width and
                    // levelSize.
                    float separatorNextPos = placeLeft ? firstLevelIncrement + (levelSize + labelSize.ky())
                            : firstLevelIncrement - (levelSize + labelSize.ky());
                    w9(childNode.eb(), firstLevelStart, separatorNextPos, currentPos, labelSpacing, axisRenderer);
                }

                //increase current Position by level
                if (!axisRenderer.xb().isPlotOrderReversed())
                {
                    // Moves to the start of the next node's span, so the spans of consecutive
                    // nodes touch.
                    currentPos -= labelStep;
                }
                else
                {
                    currentPos += labelStep;
                }
            }

            //draw line at the end of level
            axisRenderer.w9(firstLevelStart, currentPos, firstLevelIncrement, currentPos);

            // Back to the start so the next level's spans line up with this level's.
            currentPos = currentPos1;
            // The next column lies one label width plus levelSize further out, in the increasing
            // direction when placeLeft holds and the decreasing one otherwise.
            firstLevelIncrement = placeLeft ? firstLevelIncrement + labelSize.ky() + levelSize
                    : firstLevelIncrement - labelSize.ky() - levelSize;
        }
    }

    /**
     * Marks the boundaries between a node's children on a vertical axis: each child's span is
     * stepped first and the segment is made at the new position, so the last segment falls on the
     * parent's far end. currentPos is a local copy, so the caller's position is unchanged.
     */
    private static void w9(List<bv> children, float firstLevelStart, float firstLevelIncrement, float currentPos,
            double labelSpacing, eg axisRenderer)
    {
        for (int i = 0; i < children.size(); ++i)
        {
            float labelStep = (float) (w9(children.get_Item(i)) * labelSpacing);

            if (!axisRenderer.xb().isPlotOrderReversed())
            {
                currentPos -= labelStep;
            }
            else
            {
                currentPos += labelStep;
            }

            axisRenderer.w9(firstLevelStart, currentPos, firstLevelIncrement, currentPos);
        }
    }

    /**
     * Horizontal counterpart of the vertical level drawer: each level is a row as high as its
     * tallest label, rows move up or down from levelStart by placeTop, and inside a row
     * xLabelPlacement walks right, or left when plot order is reversed, by each node's leaf count
     * times offsetDistance.
     */
    static void w9(List<bv>[] levels, float xStart, float levelStart, float levelSize, boolean placeTop,
            double offsetDistance, int maxLines, float y1, com.belvovio.editor.internal.c.a.s.internal.c2.h2 mapRect,
            boolean isInversed, eg axisRenderer)
    {
        // Labels of a row are measured at angle 0.
        int angle = 0;
        float levelY = levelStart;

        for (int levelIndex = 0; levelIndex < levels.length; ++levelIndex)
        {
            List<bv> level = levels[levelIndex];
            com.belvovio.editor.internal.c.a.s.internal.c2.zd sizeEstimation = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(0.0F,
                    0.0F);
            // Measuring estimate: when isInversed each label gets an even share of mapRect.ky()
            // and half of mapRect.q0(), otherwise the reverse; 600 over 4 labels gives 150 per
            // label.
            if (isInversed)
            {
                sizeEstimation.ky((float) mapRect.ky() / level.size());
                sizeEstimation.w9(mapRect.q0() * 0.5F);
            }
            else
            {
                sizeEstimation.w9((float) mapRect.q0() / level.size());
                sizeEstimation.ky(mapRect.ky() * 0.5F);
            }
            // One size per row, that of the level's largest label, used to place every label in
            // it.
            com.belvovio.editor.internal.c.a.s.internal.c2.gi biggestSize = w9(level, angle, sizeEstimation.v6(),
                    axisRenderer).dz();

            // Each row restarts at xStart.
            float xLabelPlacement = xStart;
            for (int labelIndex = 0; labelIndex < level.size(); ++labelIndex)
            {
                bv label = level.get_Item(labelIndex);

                String dataLabel = yp.w9(label.ky(), label.po(), label.v6());

                float size = (float) (w9(label) * offsetDistance);

                float labelLeft;
                if (!axisRenderer.xb().isPlotOrderReversed())
                {
                    // Centres the label on its span: xLabelPlacement 100, a span of 100 and a
                    // width of 40 give a left edge of 130.
                    labelLeft = (float) (xLabelPlacement + size / 2.0 - biggestSize.ky() / 2.0);
                }
                else
                {
                    labelLeft = (float) (xLabelPlacement - size / 2.0 - biggestSize.ky() / 2.0);
                }
                // With placeTop the label's top sits at levelY; otherwise its bottom does.
                float yLabelPlacement = placeTop ? levelY : levelY - biggestSize.ut();

                //draw label itself
                mx.w9(com.belvovio.editor.internal.c.a.s.internal.c2.o7.w9(com.belvovio.editor.internal.c.a.s.internal.c2.h2.ky(
                        new com.belvovio.editor.internal.c.a.s.internal.c2.o7(labelLeft, yLabelPlacement,
                                biggestSize.ky(), biggestSize.ut()).mp())).mp(),
                        dataLabel, axisRenderer.po(), axisRenderer.ky(), axisRenderer.dz().ds(), 1, maxLines,
                        axisRenderer.vt());

                // Segment at constant xLabelPlacement from y1 to levelY, at the start of this
                // node's span.
                axisRenderer.w9(xLabelPlacement, y1, xLabelPlacement, levelY);

                //draw separator Line
                if (axisRenderer.xb().getMajorTickMark() != 2)
                {
                    float previousLevelY = levelY;
                    // Child boundaries extend one row beyond this one, the row height plus
                    // levelSize in the placeTop direction.
                    float separatorNextPos = placeTop ? levelY + (levelSize + biggestSize.ut())
                            : levelY - (levelSize + biggestSize.ut());
                    ky(label.eb(), xLabelPlacement, y1, separatorNextPos, offsetDistance, axisRenderer);
                }
                if (!axisRenderer.xb().isPlotOrderReversed())
                {
                    xLabelPlacement += size;
                }
                else
                {
                    xLabelPlacement -= size;
                }
            }

            //draw separator Line
            axisRenderer.w9(xLabelPlacement, y1, xLabelPlacement, levelY);
            //increase level
            if (placeTop)
            {
                // The next row lies the tallest label plus levelSize further on.
                levelY += levelSize + biggestSize.ut();
            }
            else
            {
                levelY -= levelSize + biggestSize.ut();
            }
        }
    }

    /**
     * Horizontal counterpart of the child separator helper: steps position by each child's span,
     * rightward unless plot order is reversed (the opposite sign of the vertical helper), and
     * makes a segment at constant position from lineStart to lineEnd.
     */
    private static void ky(List<bv> children, float currentPos, float lineStart, float lineEnd, double labelSpacing,
            eg axisRenderer)
    {
        float position = currentPos;

        for (int i = 0; i < children.size(); ++i)
        {
            float labelStep = (float) (w9(children.get_Item(i)) * labelSpacing);

            if (!axisRenderer.xb().isPlotOrderReversed())
            {
                position += labelStep;
            }
            else
            {
                position -= labelStep;
            }

            axisRenderer.w9(position, lineStart, position, lineEnd);
        }
    }

    /**
     * Draws one rotated label as a shape. The angle comes from axisRenderer.po(); 0 and angles
     * beyond ±90 throw. The label's natural size is measured, its width is cut so the rotated box
     * fits availableSize, a text rectangle is built ending at pos.ky() and placed by axis
     * position, and the shape is rendered between saving and restoring the renderer's transform.
     */
    static void w9(String label, com.belvovio.editor.internal.c.a.s.internal.c2.gg pos,
            com.belvovio.editor.internal.c.a.s.internal.c2.zd availableSize,
            com.belvovio.editor.internal.c.a.s.internal.c2.xb textColor, eg axisRenderer)
    {
        float labelRotation = axisRenderer.po();
        com.belvovio.editor.internal.c.a.s.internal.c2.kx gs = com.belvovio.editor.internal.c.a.s.internal.c2.kx.w9(
                new com.belvovio.editor.internal.c.a.s.internal.c2.ky(1, 1));

        // Only non-zero angles within -90 to 90 are handled here; others throw before anything is
        // measured or drawn.
        if ((labelRotation > 90.0F) || (labelRotation < -90.0F) || (labelRotation == 0.0F))
        {
            throw new Exception("You are calling wrong method!");
        }
        new com.belvovio.editor.internal.c.a.s.internal.c2.ou(com.belvovio.editor.internal.c.a.s.internal.c2.ou.q0())
                .v6(3);
        com.belvovio.editor.internal.c.a.s.internal.c2.zd labelSize = gs.w9(label, axisRenderer.ut(), pos.dz(),
                new com.belvovio.editor.internal.c.a.s.internal.c2.ou(com.belvovio.editor.internal.c.a.s.internal.c2.ou.q0()))
                .v6();

        // Divides ge.w9 of the angle by 180 and multiplies by π, turning degrees into radians for
        // ge.xb and ge.eb.
        double radians = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(labelRotation) / 180.0 * 3.141592653589793;
        // Extent of the rotated box: width times ge.xb and height times ge.eb of the angle.
        float outerRect = (float) (labelSize.ky() * com.belvovio.editor.internal.c.a.s.ms.System.ge.xb(radians)
                + labelSize.ut() * com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(radians));
        float textOffset = 0.0F;

        // width that still fits into the available size once rotated
        float trueLabelWidth;
        if (outerRect <= availableSize.ky())
        {
            trueLabelWidth = labelSize.ky();
        }
        else
        {
            // Solves the extent formula back for the width: with room 100, height 20, and factors
            // 0.8 from ge.xb and 0.5 from ge.eb, the width is (100 - 10) / 0.8 = 112.5.
            trueLabelWidth = (float) ((availableSize.ky() - labelSize.ut() * com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(radians))
                    / com.belvovio.editor.internal.c.a.s.ms.System.ge.xb(radians));
        }

        int numberOfLines = 0;
        com.belvovio.editor.internal.c.a.s.internal.c2.o7.w9.mp();
        com.belvovio.editor.internal.c.a.s.internal.c2.o7 textRect;
        // Every branch puts the rectangle's right edge at pos.ky(); positions 0 and 3 shift it up
        // by half the label height afterwards, the others build it already shifted. numberOfLines
        // becomes 2 only for a negative angle at position 0, a positive one at position 3, and any
        // position other than 0, 1 and 3.
        if (axisRenderer.xb().getPosition() == 0)
        {
            if (labelRotation > 0.0F)
            {
                textRect = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(pos.ky() - trueLabelWidth, pos.ut(),
                        trueLabelWidth, labelSize.ut());
            }
            else
            {
                textRect = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(pos.ky() - trueLabelWidth, pos.ut(),
                        trueLabelWidth, labelSize.ut());
                numberOfLines = 2;
            }
            textRect.dz(textRect.it() - labelSize.ut() / 2.0F);
        }
        else if (axisRenderer.xb().getPosition() == 3)
        {
            if (labelRotation < 0.0F)
            {
                textRect = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(pos.ky() - trueLabelWidth, pos.ut(),
                        trueLabelWidth, labelSize.ut());
            }
            else
            {
                textRect = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(pos.ky() - trueLabelWidth, pos.ut(),
                        trueLabelWidth, labelSize.ut());
                numberOfLines = 2;
            }
            textRect.dz(textRect.it() - labelSize.ut() / 2.0F);
        }
        else if (axisRenderer.xb().getPosition() == 1)
        {
            textRect = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(pos.ky() - trueLabelWidth,
                    pos.ut() - labelSize.ut() / 2.0F, trueLabelWidth, labelSize.ut());
        }
        else
        {
            textRect = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(pos.ky() - trueLabelWidth,
                    pos.ut() - labelSize.ut() / 2.0F, trueLabelWidth, labelSize.ut());
            numberOfLines = 2;
        }

        // Calls w9(float) with ut() plus one before the copy is taken, so the shape gets the
        // enlarged value.
        textRect.w9(textRect.ut() + 1.0F);

        com.belvovio.editor.internal.c.a.s.internal.c2.o7 testRect = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(
                textRect.ng(),
                textRect.it(),
                textRect.b4(),
                textRect.ut());
        // The shape is built with the line count chosen above and the given text colour.
        AutoShape textShape = mx.w9(label, axisRenderer.ky(), textColor.ds(), numberOfLines, 2, axisRenderer.vt());

        // Position
        textShape.setX(testRect.ng());
        textShape.setY(testRect.it());

        // Size
        textShape.setWidth(testRect.b4() * 2.0F);
        // The width set just above is twice the fitted rectangle's; the height stays the
        // rectangle's.
        textShape.setHeight(testRect.ut());

        // Rotation
        textShape.setRotation(-labelRotation);
        // The shape is rotated by the negated angle; the transform is saved before rendering and
        // restored afterwards, so later drawing starts from the saved state.
        com.belvovio.editor.internal.c.a.s.internal.za.xb savedTransform = axisRenderer.vt().vt().kq();
        textShape.w1().w9(axisRenderer.vt().vt(), axisRenderer.vt().mq(), InterruptionToken.getNone());
        axisRenderer.vt().vt().ky(savedTransform);
    }

    /**
     * Size needed by a value axis's tick labels: returns (0, 0) for a missing or hidden axis or
     * tick label position 3, otherwise measures each entry that passes the grid test, keeps the
     * widest and tallest, adds padding across the axis, stores the result in the renderer's w9 and
     * ky fields and returns it.
     */
    static com.belvovio.editor.internal.c.a.s.internal.c2.gi w9(eg axisRenderer, id series, boolean horz)
    {
        w8 layout = axisRenderer.vt();
        if (axisRenderer.xb() != null && axisRenderer.xb().isVisible() && axisRenderer.xb().getTickLabelPosition() != 3)
        {
            // Number format comes from the first entry of series.xb(); it may be replaced by "0%"
            // below.
            String format = ((en) series.xb().get_Item(0)).v6();
            boolean sourceLinked = false;
            int w = 0;
            int h = 0;
            List entries = axisRenderer.eb;
            // On a logarithmic axis the major unit and each value are mapped through the
            // renderer's w9 and ky before use.
            double majorUnit = axisRenderer.xb().isLogarithmic() ? axisRenderer.w9(axisRenderer.gg()) : axisRenderer.gg();

            double eps = 1e-10;
            for (int index = 0; index < axisRenderer.eb.size(); index++)
            {
                double value = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(entries.get_Item(index),
                        double.class).doubleValue();
                // The grid test compares entries from index 2 on with the previous entry scaled by
                // majorUnit, and index 0 and 1 with the next entry scaled by eps; an entry with no
                // next one, such as the only entry of a one-entry list, always passes.
                double labelValue = axisRenderer.xb().isLogarithmic() ? axisRenderer.ky(value) : value;

                // only entries lying on the major unit grid get a label
                if (index - 1 > 0
                        ? !(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(xhw.w9(majorUnit,
                        com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(xhw.w9(value,
                        com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(entries.get_Item(index - 1), double.class)
                        .doubleValue())))) / majorUnit > 1E10)
                        : index + 1 >= entries.size() || !(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(xhw.w9(majorUnit,
                        com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(xhw.w9(value,
                        com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(entries.get_Item(index + 1), double.class)
                        .doubleValue())))) / eps > 1E10))
                {
                    // When ChartTypeCharacterizer.b4 holds for the series type, the value is
                    // divided by 100 and shown with "0%": 25 becomes 0.25, which that format shows
                    // as 25%.
                    if (ChartTypeCharacterizer.b4(series.po().getType()))
                    {
                        labelValue /= 100.0;
                        format = "0%";
                    }

                    // Non-logarithmic values are scaled by the display unit factor, so 5000 with a
                    // factor of 0.001 gives 5.
                    double parsedLabelValue = axisRenderer.xb().isLogarithmic() ? labelValue : labelValue * w9(axisRenderer);

                    // it() chooses between formatting with the series format and the axis's own
                    // formatting overload.
                    com.belvovio.editor.internal.c.a.s.internal.c2.gi labelSize = mx.w9(axisRenderer.it()
                            ? yp.w9(Double.valueOf(parsedLabelValue), format, sourceLinked)
                            : w9(Double.valueOf(parsedLabelValue), axisRenderer), axisRenderer.po(), axisRenderer.ut(),
                            layout.w9.w9.eb().dz(), 1, 1).dz();
                    if (labelSize.ky() > w)
                    {
                        w = labelSize.ky();
                    }

                    if (labelSize.ut() > h)
                    {
                        h = labelSize.ut();
                    }
                }
            }

            // Padding of twice the font-based spacing, plus 0.5 before conversion, goes into the
            // height for a horizontal axis and into the width for a vertical one.
            float majorSpacing = w9(axisRenderer.ut().xb());
            if (horz)
            {
                h += com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(2.0F * majorSpacing + 0.5), 14);
            }
            else
            {
                w += com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(2.0F * majorSpacing + 0.5), 14);
            }

            // Stored on the renderer so later layout can read the measured size.
            axisRenderer.w9 = w;
            axisRenderer.ky = h;

            return new com.belvovio.editor.internal.c.a.s.internal.c2.gi(w, h);
        }
        return new com.belvovio.editor.internal.c.a.s.internal.c2.gi(0, 0);
    }

    /**
     * Multiplier for the axis display unit: unit 0 keeps exponent 0, any other value n becomes n +
     * 1, and ge.v6 receives 10 and the negated exponent, so unit 2 passes -3. A null axis also
     * gives exponent 0.
     */
    static double w9(eg axisRenderer)
    {
        int axisDisplayUnit = 0;
        if (axisRenderer.xb() != null)
        {
            if (axisRenderer.xb().getDisplayUnit() == 0)
            {
                axisDisplayUnit = 0;
            }
            else
            {
                axisDisplayUnit = axisRenderer.xb().getDisplayUnit() + 1;
            }
        }

        return com.belvovio.editor.internal.c.a.s.ms.System.ge.v6(10.0, -axisDisplayUnit);
    }

    /**
     * Entry point for category-style label sizing. Absent or hidden axes, tick label position 3
     * and rectangles for which xhw.w9 holds give (0, 0); otherwise the ky routine runs when q0()
     * holds, the ut routine for angles 0 and ±90, and the dz routine for any other angle.
     */
    static com.belvovio.editor.internal.c.a.s.internal.c2.gi w9(eg axisRenderer,
            com.belvovio.editor.internal.c.a.s.internal.c2.h2 rectMap, int firstLabelIndex, boolean vertical, id series)
    {
        if ((axisRenderer.xb() == null) || !axisRenderer.xb().isVisible() || (axisRenderer.xb().getTickLabelPosition() == 3))
        {
            return new com.belvovio.editor.internal.c.a.s.internal.c2.gi(0, 0);
        }

        if (xhw.w9(rectMap.it()))
        {
            return new com.belvovio.editor.internal.c.a.s.internal.c2.gi(0, 0);
        }

        // The q0() test is repeated after this call, so on a vertical axis the route depends on
        // the state left by ky(false).
        if (vertical && axisRenderer.q0())
        {
            axisRenderer.ky(false);
        }

        if (axisRenderer.q0())
        {
            return ky(axisRenderer, rectMap.it(), firstLabelIndex, vertical, series);
        }

        if ((axisRenderer.po() == 0) || (axisRenderer.po() == 90) || (axisRenderer.po() == -90))
        {
            return ut(axisRenderer, rectMap.it(), firstLabelIndex, vertical, series);
        }
        else
        {
            return dz(axisRenderer, rectMap.it(), firstLabelIndex, vertical, series);
        }
    }

    /**
     * Looping sizing routine: estimates room per label, measures every label, then may shrink the
     * room factors, change the angle or the stride and run again. Label texts and plain
     * measurements are cached in the first pass (deepcount 0), so later passes only redo the
     * measurements that depend on the estimate. It ends by adding multi-level sizes and storing
     * width, height and the end labels' reach on the renderer.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.c2.gi ky(eg axisRenderer,
            com.belvovio.editor.internal.c.a.s.internal.c2.h2 rectMap, int firstLabelIndex, boolean vertical, id series)
    {
        w8 layout = axisRenderer.vt();
        boolean isXYScatter = false;

        // Category axis type 1 is handled like a scatter axis: v6(false), a stride of 1 and one
        // slot per entry.
        if (axisRenderer.xb().getCategoryAxisType() == 1)
        {
            isXYScatter = true;

            axisRenderer.v6(false);
            axisRenderer.po(1);
        }
        List localMinimums = new List<>(axisRenderer.eb);

        if (axisRenderer.xb().isLogarithmic())
        {
            for (int i = 0; i < localMinimums.size(); ++i)
            {
                localMinimums.set_Item(i, axisRenderer.ky(com.belvovio.editor.internal.c.a.s.ms.System.me.it(localMinimums.get_Item(i))));
            }
        }

        int labelHeight = 0;
        List categoryTree;
        List[] levels;
        boolean isCategoriesWithValues;
        // mp() 0 takes the primary category tree and levels from the layout, any other value the
        // secondary ones; isCategoriesWithValues tells whether that category collection has
        // entries.
        if (axisRenderer.mp() == 0)
        {
            categoryTree = layout.ky();
            levels = layout.dz();
            IChartCategoryCollection categories = layout.it().getChartData().getCategories();
            isCategoriesWithValues = categories != null && categories.size() > 0;
        }
        else
        {
            categoryTree = layout.ut();
            levels = layout.v6();
            IChartCategoryCollection secondaryCategories = layout.it().getChartData().getSecondaryCategories();
            isCategoriesWithValues = secondaryCategories != null && secondaryCategories.size() > 0;
        }

        boolean usesValuesCategories = (levels != null) && (levels.length > 0);
        // Number of lines a label may wrap to, derived from the gaps between non-empty category
        // labels.
        int maxlabellines = ut(axisRenderer);

        // Divisor for the per-character value given to ky(float) on the first pass.
        int barHeight = 300;

        String format = ((en) series.xb().get_Item(0)).po();
        int maxLabelWidth = 0;

        boolean sourceLinked = axisRenderer.it();
        com.belvovio.editor.internal.c.a.s.internal.c2.zd sizeEstimation = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(0.0F,
                0.0F);
        int maxLabelHeight = 0;

        // Count of label slots; scatter-like axes use one per entry.
        int labelSkipStep;
        if (!isXYScatter)
        {
            labelSkipStep = eg.w9(axisRenderer, firstLabelIndex);
        }
        else
        {
            labelSkipStep = localMinimums.size();
        }

        // Stride increment: 1, or 10 or 100 when each slot gets less than one unit of room.
        int skipStep = w9(rectMap.it(), vertical, series, labelSkipStep);
        int maxLabelWidthOriginal = 0;
        int maxLabelHeightOriginal = 0;
        // Shares of the rectangle's cross dimension allowed for labels, shrunk by the loop when
        // labels need much less.
        float rotFactorV = 0.5F;
        float rotFactorH = 0.5F;
        float previousWidth = 0.0F;
        float previousHeight = 0.0F;
        float previousSpace = 0.0F;

        boolean isTextRotationAfterShapeIsAppeard = false;

        boolean is3DChart = ChartTypeCharacterizer.is3DChart(layout.it().getType());

        // size of a single character, used as a spacing reference
        com.belvovio.editor.internal.c.a.s.internal.c2.gi spaceSize = mx.w9("a", axisRenderer.ut()).dz();

        int deepcount = 0;

        // measured line width and height per label, reused after the first pass
        float[][] samplesSize = new float[localMinimums.size()][2];

        com.belvovio.editor.internal.c.a.s.internal.c2.gi[] measuredSizes = (com.belvovio.editor.internal.c.a.s.internal.c2.gi[]) com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(
                com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(
                        com.belvovio.editor.internal.c.a.s.internal.c2.gi.class), localMinimums.size()));

        String[] labels = new String[localMinimums.size()];

        float maxWidth;
        float maxHeight;
        int maxFirstHalfSpace;
        int maxLastHalfSpace;
        while (true)
        {
            maxWidth = 0.0F;
            maxHeight = 0.0F;
            maxFirstHalfSpace = 0;
            maxLastHalfSpace = 0;

            float rotatedSize = 0.0F;

            com.belvovio.editor.internal.c.a.s.internal.c2.zd[] sizeEstimation_ref = {sizeEstimation};
            float[] tickSpace_ref = {0.0F};
            // Fills the estimate and tickSpace; a true result means the stride was raised and the
            // pass restarts.
            boolean needRecomputeAxis = w9(axisRenderer, rectMap.it(), vertical, series, sizeEstimation_ref, localMinimums,
                    rotFactorH, rotFactorV, labelSkipStep, skipStep, maxlabellines, tickSpace_ref);

            sizeEstimation_ref[0].ky(sizeEstimation);
            float tickSpace = tickSpace_ref[0];

            if (needRecomputeAxis)
            {
                continue;
            }

            float minimumIncreaseLengthForNextStep = 0.0F;

            // At 45 the span per slot is needed to place each label's estimate individually.
            if (axisRenderer.po() == 45)
            {
                minimumIncreaseLengthForNextStep = w9(rectMap.it(), vertical, series, localMinimums, labelSkipStep);
            }

            float maxLineWidth = 0.0F;
            float maxLineHeight = 0.0F;

            for (int i = 0; i < localMinimums.size(); i++)
            {
                if (axisRenderer.po() == 45)
                {
                    // At 45 each label gets its own estimate based on its distance from the axis
                    // end.
                    sizeEstimation_ref[0] = sizeEstimation;
                    w9(axisRenderer, rectMap.it(), vertical, localMinimums, i, sizeEstimation_ref, rotFactorH,
                            minimumIncreaseLengthForNextStep, rotFactorV);
                    sizeEstimation_ref[0].ky(sizeEstimation);
                }

                // Only the first label of the first pass sets this value: character width times
                // ng() over 300, so 6 × 500 / 300 = 10.
                if (i == 0 && deepcount <= 0)
                {
                    axisRenderer.ky(spaceSize.ky() * axisRenderer.ng() / barHeight);
                }

                String labelText = w9(axisRenderer, series, deepcount, sourceLinked, i, categoryTree, localMinimums, format,
                        labels);

                float lineWidth;
                float lineHeight;
                // The first pass measures and caches; later passes read the cache, since these
                // measurements take no estimate.
                if (deepcount <= 0)
                {
                    lineWidth = mx.w9(labelText, axisRenderer.ut(), !is3DChart);
                    lineHeight = mx.ky(labelText, axisRenderer.ut()).ky();

                    samplesSize[i][0] = lineWidth;
                    samplesSize[i][1] = lineHeight;
                }
                else
                {
                    lineWidth = samplesSize[i][0];
                    lineHeight = samplesSize[i][1];
                }

                if (lineWidth > maxLineWidth)
                {
                    maxLineWidth = lineWidth;
                }
                if (lineHeight > maxLineHeight)
                {
                    maxLineHeight = lineHeight;
                }

                com.belvovio.editor.internal.c.a.s.internal.c2.gi labelSize = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(0,
                        0);
                // With category values the label is measured at the current angle inside the
                // estimate; without them the plain size is measured once into measuredSizes and
                // reused in later passes.
                if (isCategoriesWithValues)
                {
                    mx.w9(labelText, axisRenderer.po(), axisRenderer.ut(), sizeEstimation.v6(), 1, 1).ut(labelSize);
                }
                else if (deepcount <= 0)
                {
                    mx.w9(labelText, axisRenderer.ut()).ut(labelSize);
                    labelSize.ut(measuredSizes[i]);
                }
                else
                {
                    measuredSizes[i].ut(labelSize);
                }

                if (labelSize.ky() > maxWidth)
                {
                    maxWidth = labelSize.ky();
                }
                if (labelSize.ut() > maxHeight)
                {
                    maxHeight = labelSize.ut();
                }

                // Reach of the first label past the axis start: half its height on a vertical
                // axis; on a horizontal one its width less 0.6 of the span at 45, else 0.65 of its
                // width. A width of 80 with a span of 50 gives 50 at 45 and 52 otherwise.
                if (i == 0)
                {
                    if (vertical)
                    {
                        maxFirstHalfSpace = labelSize.ut() / 2;
                    }
                    else
                    {
                        maxFirstHalfSpace = axisRenderer.po() == 45
                                ? com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(labelSize.ky()
                                - minimumIncreaseLengthForNextStep * 0.6), 14)
                                : com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(labelSize.ky() * 0.65),
                                14);
                    }
                }

                // The last label reaches half its height or half its width.
                if (i == (localMinimums.size() - 1))
                {
                    if (vertical)
                    {
                        maxLastHalfSpace = labelSize.ut() / 2;
                    }
                    else
                    {
                        maxLastHalfSpace = labelSize.ky() / 2;
                    }
                }
            }

            // From here on texts and plain sizes come from the caches.
            deepcount++;

            // At 45 the room per tick is the rectangle's q0() less the widest label plus one
            // character, shared by the slots: (600 - 80 + 6) / 10 = 52.6; the line width compared
            // with it becomes that of "a" at 45.
            if (axisRenderer.po() == 45)
            {
                tickSpace = (rectMap.q0() - maxWidth + spaceSize.ky()) / labelSkipStep;
                maxLineWidth = mx.w9("a", 45, axisRenderer.ut(), sizeEstimation.v6(), 1, 1).ky();
            }

            // Largest label height and width go to ut_3 and dz before deciding whether to repeat.
            axisRenderer.ut_3 = maxHeight;
            axisRenderer.dz = maxWidth;

            // When a line is wider than the room per tick, the angle helper may step the angle and
            // force another pass; when it does not, the shrink checks below are skipped and stride
            // tuning follows.
            if (isCategoriesWithValues && maxLineWidth > tickSpace)
            {
                if (w9(axisRenderer, vertical, maxHeight, spaceSize.dz(), maxLineHeight, maxWidth, usesValuesCategories))
                {
                    continue;
                }
            }
            else if (vertical)
            {
                // Vertical: if the estimate is over 2.5 times the tallest label and 0.8 of its
                // other side still exceeds the widest line, rotFactorV shrinks by 0.8; from 0.5
                // this happens at most five times, ending near 0.164.
                if (sizeEstimation.ut() / maxHeight > 2.5 && rotFactorV > 0.2 && sizeEstimation.ky() * 0.8 > maxLineWidth)
                {
                    rotFactorV *= 0.8F;
                    continue;
                }
            }
            else if (axisRenderer.po() != 45 && sizeEstimation.ky() / maxWidth > 2.0F && rotFactorH > 0.3)
            {
                // Horizontal, not at 45: an estimate more than twice the widest label shrinks
                // rotFactorH to four fifths; from 0.5 this stops after three steps at 0.256.
                rotFactorH = rotFactorH * 4.0F / 5.0F;
                continue;
            }

            // Stride tuning runs only when gm() holds, and once the stride has been stepped down
            // the next pass is the last.
            if (!axisRenderer.gm() || isTextRotationAfterShapeIsAppeard)
            {
                break;
            }

            float[] previousWidth_ref = {previousWidth};
            float[] previousHeight_ref = {previousHeight};
            float[] previousSpace_ref = {previousSpace};
            boolean[] isTextRotationAfterShapeIsAppeard_ref = {isTextRotationAfterShapeIsAppeard};
            // The previous sizes let the helper raise the stride only when something changed, so
            // identical passes do not keep raising it.
            boolean testResult = w9(axisRenderer, vertical, maxWidth, previousWidth_ref, maxHeight, sizeEstimation.v6(),
                    labelSkipStep, skipStep, previousHeight_ref, previousSpace_ref, isTextRotationAfterShapeIsAppeard_ref);
            previousWidth = previousWidth_ref[0];
            previousHeight = previousHeight_ref[0];
            previousSpace = previousSpace_ref[0];
            isTextRotationAfterShapeIsAppeard = isTextRotationAfterShapeIsAppeard_ref[0];
            if (!testResult)
            {
                break;
            }
        }

        // With reversed plot order the first label sits at the far end, so the two reaches trade
        // places.
        if (axisRenderer.xb().isPlotOrderReversed())
        {
            int swap = maxFirstHalfSpace;
            maxFirstHalfSpace = maxLastHalfSpace;
            maxLastHalfSpace = swap;
        }

        float[] width_ref = {maxWidth};
        float[] height_ref = {maxHeight};
        // Multi-level categories add their level sizes to the totals.
        w9(axisRenderer, rectMap.it(), vertical, sizeEstimation.v6(), width_ref, height_ref);
        float totalWidth = width_ref[0];
        float totalHeight = height_ref[0];

        w9(axisRenderer, vertical, series, totalWidth, totalHeight, maxFirstHalfSpace, maxLastHalfSpace);

        return new com.belvovio.editor.internal.c.a.s.internal.c2.gi(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                Float.valueOf(totalWidth), 13), com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(totalHeight), 13));
    }

    /**
     * Sizing routine for angles 0 and ±90: like the ky routine, but with one room factor for both
     * directions, a strided measuring pass and source-linked formatting decided by chart type.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.c2.gi ut(eg axisRenderer,
            com.belvovio.editor.internal.c.a.s.internal.c2.h2 rectMap, int firstLabelIndex, boolean vertical, id series)
    {
        boolean isXYScatter = false;

        if (axisRenderer.xb().getCategoryAxisType() == 1)
        {
            isXYScatter = true;

            axisRenderer.v6(false);
            axisRenderer.po(1);
        }

        List localMinimums = new List<>(axisRenderer.eb);

        if (axisRenderer.xb().isLogarithmic())
        {
            for (int i = 0; i < localMinimums.size(); ++i)
            {
                localMinimums.set_Item(i, axisRenderer.ky(com.belvovio.editor.internal.c.a.s.ms.System.me.it(localMinimums.get_Item(i))));
            }
        }

        w8 layout = axisRenderer.vt();
        List categoryTree;
        List[] levels;
        if (axisRenderer.mp() == 0)
        {
            categoryTree = layout.ky();
            levels = layout.dz();
        }
        else
        {
            categoryTree = layout.ut();
            levels = layout.v6();
        }
        int maxLines = ut(axisRenderer);

        int dataLabelLength = 300;

        String format = ((en) series.xb().get_Item(0)).po();

        boolean sourceLinked = false;

        // For chart types other than scatter and bubble, labels follow source formats when the
        // axis links its number format to the source or multi-level levels exist, in both cases
        // only with a non-empty category tree; scatter and bubble use it().
        if (!ChartTypeCharacterizer.isChartTypeScatter(series.po().getType())
                && !ChartTypeCharacterizer.isChartTypeBubble(series.po().getType()))
        {
            if (axisRenderer.xb().isNumberFormatLinkedToSource() && categoryTree.size() > 0)
            {
                sourceLinked = true;
            }
            if ((levels != null) && (levels.length > 0) && categoryTree.size() > 0)
            {
                sourceLinked = true;
            }
        }
        else
        {
            sourceLinked = axisRenderer.it();
        }

        com.belvovio.editor.internal.c.a.s.internal.c2.zd sizeEstimation = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(0.0F,
                0.0F);
        int labelStart = 0;

        int labelSkipStep;
        if (!isXYScatter)
        {
            labelSkipStep = eg.w9(axisRenderer, firstLabelIndex);
        }
        else
        {
            labelSkipStep = localMinimums.size();
        }
        int skipStep = w9(rectMap.it(), vertical, series, labelSkipStep);

        int minorUnitRatio = 0;
        int majorUnitRatio = 0;

        // Share of the cross dimension allowed for labels, shrunk by the loop.
        float rotFactor = 0.5F;
        float previousWidth = 0.0F;
        float previousHeight = 0.0F;

        boolean isTextRotationAfterShapeIsAppeard = false;

        int deepcount = 0;

        String[] labels = new String[localMinimums.size()];

        float maxLabelWidth;
        float maxLabelHeight;
        int maxFirstHalfSpace;
        int maxLastHalfSpace;
        while (true)
        {
            float maxLabelWidthOriginal = 0.0F;
            float maxLabelHeightOriginal = 0.0F;
            int firstHalfSpace = 0;
            int lastHalfSpace = 0;

            com.belvovio.editor.internal.c.a.s.internal.c2.zd[] sizeEstimation_ref = {sizeEstimation};

            // A true result means the stride was raised because a slot had less than a character
            // of room; the pass restarts.
            boolean needRecomputeAxis = w9(axisRenderer, rectMap.it(), vertical, series, sizeEstimation_ref, localMinimums,
                    rotFactor, labelSkipStep, skipStep, maxLines);
            sizeEstimation_ref[0].ky(sizeEstimation);

            if (needRecomputeAxis)
            {
                continue;
            }

            float[] maxLabelWidth_ref = {0.0F};
            float[] maxLabelHeight_ref = {0.0F};
            int[] maxFirstHalfSpace_ref = {0};
            int[] maxLastHalfSpace_ref = {0};
            // Measures every j3()-th label and returns the largest size and the two end reaches
            // through the arrays.
            w9(axisRenderer, vertical, series, localMinimums, deepcount, dataLabelLength, sourceLinked, categoryTree, format,
                    labels, sizeEstimation.v6(), maxLabelWidth_ref, maxLabelHeight_ref, maxFirstHalfSpace_ref,
                    maxLastHalfSpace_ref);

            maxLabelWidth = maxLabelWidth_ref[0];
            maxLabelHeight = maxLabelHeight_ref[0];
            maxFirstHalfSpace = maxFirstHalfSpace_ref[0];
            maxLastHalfSpace = maxLastHalfSpace_ref[0];

            deepcount++;

            axisRenderer.ut_3 = maxLabelHeight;
            axisRenderer.dz = maxLabelWidth;

            // Vertical: room over 2.5 times the tallest label shrinks rotFactor by 0.8 while it is
            // above 0.2, at most five times from 0.5.
            if (vertical)
            {
                if (sizeEstimation.ut() / maxLabelHeight > 2.5 && rotFactor > 0.2)
                {
                    rotFactor *= 0.8F;
                    continue;
                }
            }
            else if (axisRenderer.po() != 0 && maxLabelHeight <= rectMap.ky() * rotFactor)
            {
                // Horizontal with a non-zero angle and labels fitting in rotFactor of the
                // rectangle's ky(): the estimate's ky becomes what the labels leave over, without
                // a new pass; 400 less labels of 60 leaves 340.
                sizeEstimation.ky(rectMap.ky() - maxLabelHeight);
            }
            else if (sizeEstimation.ky() / maxLabelWidth > 2.0F && rotFactor > 0.3)
            {
                // Otherwise room over twice the widest label shrinks rotFactor to four fifths
                // while it is above 0.3.
                rotFactor = rotFactor * 4.0F / 5.0F;
                continue;
            }

            if (!axisRenderer.gm() || isTextRotationAfterShapeIsAppeard)
            {
                break;
            }

            float availableHeight = sizeEstimation.ut();
            float[] previousWidth_ref = {previousWidth};
            float[] previousHeight_ref = {previousHeight};
            // previousSpace starts each pass from the estimate's ut() rather than from the space
            // last recorded by the helper.
            float[] previousSpace_ref = {availableHeight};
            boolean[] isTextRotationAfterShapeIsAppeard_ref = {isTextRotationAfterShapeIsAppeard};
            boolean testResult = w9(axisRenderer, vertical, maxLabelWidth, previousWidth_ref, maxLabelHeight,
                    sizeEstimation.v6(), labelSkipStep, skipStep, previousHeight_ref, previousSpace_ref,
                    isTextRotationAfterShapeIsAppeard_ref);
            previousWidth = previousWidth_ref[0];
            previousHeight = previousHeight_ref[0];
            float previousSpace = previousSpace_ref[0];
            isTextRotationAfterShapeIsAppeard = isTextRotationAfterShapeIsAppeard_ref[0];
            if (!testResult)
            {
                break;
            }
        }

        if (axisRenderer.xb().isPlotOrderReversed())
        {
            float swap = maxFirstHalfSpace;
            maxFirstHalfSpace = maxLastHalfSpace;
            maxLastHalfSpace = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(swap), 13);
        }

        float[] width_ref = {maxLabelWidth};
        float[] height_ref = {maxLabelHeight};

        w9(axisRenderer, rectMap.it(), vertical, sizeEstimation.v6(), width_ref, height_ref);

        float totalWidth = width_ref[0];
        float totalHeight = height_ref[0];

        w9(axisRenderer, vertical, series, totalWidth, totalHeight, maxFirstHalfSpace, maxLastHalfSpace);
        return new com.belvovio.editor.internal.c.a.s.internal.c2.gi(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                Float.valueOf(totalWidth), 13), com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(totalHeight), 13));
    }

    /**
     * Measures every j3()-th label, keeping the largest width and height and the reach of the
     * first and the last label. The last one is only seen when the stride lands on it: with 10
     * entries a stride of 3 visits 0, 3, 6 and 9, while a stride of 4 stops at 8 and leaves the
     * last reach at 0.
     */
    private static void w9(eg axisRenderer, boolean vertical, id series, List<Object> localMinimums, int deepcount,
            int dataLabelLength, boolean sourceLinked, List<bv> categoryTree, String format, String[] labels,
            com.belvovio.editor.internal.c.a.s.internal.c2.zd sizeEstimation, float[] maxLabelWidth_ref,
            float[] maxLabelHeight_ref, int[] maxFirstHalfSpace_ref, int[] maxLastHalfSpace_ref)
    {
        w8 layout = axisRenderer.vt();

        com.belvovio.editor.internal.c.a.s.internal.c2.gi spaceSize = mx.w9("a", axisRenderer.ut()).dz();

        for (int i = 0; i < localMinimums.size(); i += axisRenderer.j3())
        {
            // First label of the first pass: at angle 0 ky gets xhw.ut of character width times
            // ng() over dataLabelLength, at any other angle 0.
            if (i == 0 && deepcount <= 0)
            {
                if (axisRenderer.po() == 0)
                {
                    axisRenderer.ky(xhw.ut((double) (spaceSize.ky() * axisRenderer.ng()) / dataLabelLength));
                }
                else
                {
                    axisRenderer.ky(0);
                }
            }
            String labelText = w9(axisRenderer, series, deepcount, sourceLinked, i, categoryTree, localMinimums, format,
                    labels);
            // A missing text is measured as an empty string.
            if (labelText == null)
            {
                labelText = "";
            }
            com.belvovio.editor.internal.c.a.s.internal.c2.zd labelSize = new com.belvovio.editor.internal.c.a.s.internal.c2.zd();
            // Horizontal labels at angle 0 use the measuring overload that takes the layout; all
            // others are measured at the angle inside the estimate.
            if (axisRenderer.po() == 0 && !vertical)
            {
                mx.w9(labelText, axisRenderer.ky(), layout, sizeEstimation.v6(), axisRenderer.po()).ky(labelSize);
            }
            else
            {
                com.belvovio.editor.internal.c.a.s.internal.c2.gi.w9(mx.w9(labelText, axisRenderer.po(), axisRenderer.ut(),
                        sizeEstimation.v6(), 1, 1)).ky(labelSize);
            }

            if (labelSize.ky() > maxLabelWidth_ref[0])
            {
                maxLabelWidth_ref[0] = labelSize.ky();
            }

            if (labelSize.ut() > maxLabelHeight_ref[0])
            {
                maxLabelHeight_ref[0] = labelSize.ut();
            }

            if (i == 0)
            {
                if (vertical)
                {
                    // Half the size along the axis, converted to int before halving, so an int
                    // size of 25 gives 12.
                    maxFirstHalfSpace_ref[0] = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(labelSize.ut()), 13) / 2;
                }
                else
                {
                    maxFirstHalfSpace_ref[0] = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(labelSize.ky()), 13) / 2;
                }
            }

            if (i == (localMinimums.size() - 1))
            {
                if (vertical)
                {
                    maxLastHalfSpace_ref[0] = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(labelSize.ut()), 13) / 2;
                }
                else
                {
                    maxLastHalfSpace_ref[0] = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(labelSize.ky()), 13) / 2;
                }
            }
        }
    }

    /**
     * Fills the size estimate for the ut routine. X-value series split the rectangle evenly among
     * all entries and add a digit's size through xhw.w9; others split it among labelSkipStep slots
     * times the stride. When gm() holds and a slot is smaller than a character, the stride rises
     * by skipStep and true tells the caller to restart.
     */
    private static boolean w9(eg axisRenderer, com.belvovio.editor.internal.c.a.s.internal.c2.h2 rectMap, boolean vertical,
            id series, com.belvovio.editor.internal.c.a.s.internal.c2.zd[] r, List<Object> localMinimums, float rotFactor,
            int labelSkipStep, int skipStep, int maxLines)
    {
        w8 layout = axisRenderer.vt();
        com.belvovio.editor.internal.c.a.s.internal.c2.gi spaceSize = mx.w9("a", axisRenderer.ut()).dz();

        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(series.po().getType()))
        {
            com.belvovio.editor.internal.c.a.s.internal.c2.zd digitSize = mx.ut("3", axisRenderer.ut()).v6();
            if (vertical)
            {
                r[0].ky((float) rectMap.ky() / localMinimums.size());
                r[0].w9(rectMap.q0() * rotFactor);
                r[0].ky(r[0].ut() + xhw.w9(digitSize.ut()));
            }
            else
            {
                r[0].w9((float) rectMap.q0() / localMinimums.size());
                r[0].ky(rectMap.ky() * rotFactor);
                r[0].w9(r[0].ky() + xhw.w9(digitSize.ky()));
            }
        }
        else if (vertical)
        {
            r[0].ky((float) rectMap.ky() / labelSkipStep * axisRenderer.j3());
            // A plot area whose location is not autocalculated, on a layout for which wm() holds,
            // takes its cross size from the layout's gm() instead of from rotFactor.
            if (!com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(layout.it().getPlotArea(), ChartPlotArea.class)
                    .isLocationAutocalculated() && axisRenderer.vt().wm())
            {
                r[0].w9(axisRenderer.vt().gm());
            }
            else
            {
                r[0].w9(rectMap.q0() * rotFactor);
            }
            if (axisRenderer.gm())
            {
                // At angle 0 the slot is compared with a character's height, at 90 with its width;
                // raising stops once the stride reaches labelSkipStep.
                if (com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) == 0
                        && axisRenderer.j3() < labelSkipStep)
                {
                    if (r[0].ut() < spaceSize.ut())
                    {
                        axisRenderer.po(axisRenderer.j3() + skipStep);
                        return true;
                    }
                }
                else if (com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) == 90
                        && r[0].ut() < spaceSize.ky() && axisRenderer.j3() < labelSkipStep)
                {
                    axisRenderer.po(axisRenderer.j3() + skipStep);
                    return true;
                }
            }
        }
        else
        {
            // Horizontal slots cover maxLines slots when that exceeds the stride: q0() of 600 over
            // 12 slots is 50, so stride 2 gives 100 and maxLines 3 gives 150.
            if (maxLines > axisRenderer.j3())
            {
                r[0].w9((float) rectMap.q0() / labelSkipStep * maxLines);
            }
            else
            {
                r[0].w9((float) rectMap.q0() / labelSkipStep * axisRenderer.j3());
            }
            r[0].ky(rectMap.ky() * rotFactor);
            // Here the stride is raised without comparing it with labelSkipStep.
            if (axisRenderer.gm())
            {
                if (com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) == 0)
                {
                    if (r[0].ky() < spaceSize.ky())
                    {
                        axisRenderer.po(axisRenderer.j3() + skipStep);
                        return true;
                    }
                }
                else if (com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) == 90
                        && r[0].ky() < spaceSize.ut())
                {
                    axisRenderer.po(axisRenderer.j3() + skipStep);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sizing routine for angles other than 0 and ±90, done in one pass: every label is measured at
     * the angle inside its own estimate, and the running largest extent is checked against each
     * label's centre to find how far rotated labels reach past the first and the last end of the
     * axis.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.c2.gi dz(eg axisRenderer,
            com.belvovio.editor.internal.c.a.s.internal.c2.h2 rectMap, int firstLabelIndex, boolean vertical, id series)
    {
        w8 layout = axisRenderer.vt();
        boolean isXYScatter = false;

        if (axisRenderer.xb().getCategoryAxisType() == 1)
        {
            isXYScatter = true;

            axisRenderer.v6(false);
            axisRenderer.po(1);
        }

        List localMinimums = new List<>(axisRenderer.eb);

        if (axisRenderer.xb().isLogarithmic())
        {
            for (int i = 0; i < localMinimums.size(); ++i)
            {
                localMinimums.set_Item(i, axisRenderer.ky(com.belvovio.editor.internal.c.a.s.ms.System.me.it(localMinimums.get_Item(i))));
            }
        }

        List categoryTree;
        List[] levels;
        if (axisRenderer.mp() == 0)
        {
            categoryTree = layout.ky();
            levels = layout.dz();
        }
        else
        {
            categoryTree = layout.ut();
            levels = layout.v6();
        }

        int dataLabelLength = 300;

        String format = ((en) series.xb().get_Item(0)).po();

        boolean sourceLinked = false;

        if (!ChartTypeCharacterizer.isChartTypeScatter(series.po().getType())
                && !ChartTypeCharacterizer.isChartTypeBubble(series.po().getType()))
        {
            if (axisRenderer.xb().isNumberFormatLinkedToSource() && categoryTree.size() > 0)
            {
                sourceLinked = true;
            }
            if ((levels != null) && (levels.length > 0) && categoryTree.size() > 0)
            {
                sourceLinked = true;
            }
        }
        else
        {
            sourceLinked = axisRenderer.it();
        }

        com.belvovio.editor.internal.c.a.s.internal.c2.zd sizeEstimation = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(0.0F,
                0.0F);
        int labelStart = 0;

        int labelSkipStep;
        if (!isXYScatter)
        {
            // Without pn() and without a data table the slot count is one less than
            // firstLabelIndex, with 0 raised to 1: 5 gives 4 and 1 gives 1.
            if (!axisRenderer.pn() && !axisRenderer.vt().it().hasDataTable())
            {
                labelSkipStep = firstLabelIndex - 1;
                if (labelSkipStep == 0)
                {
                    labelSkipStep = 1;
                }
            }
            else
            {
                labelSkipStep = firstLabelIndex;
            }
        }
        else
        {
            labelSkipStep = localMinimums.size();
        }

        float maxWidth = 0.0F;
        float maxHeight = 0.0F;
        // how far the first and the last rotated label reach past the axis ends
        int firstOverflow = 0;
        int lastOverflow = 0;
        float rotFactor = 0.5F;
        float rotatedSize = 0.0F;

        float labelStep;
        // Span of one slot: x-value series split the rectangle among entries plus a digit size,
        // others among slots times the stride.
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(series.po().getType()))
        {
            com.belvovio.editor.internal.c.a.s.internal.c2.zd digitSize = mx.ut("3", axisRenderer.ut()).v6();
            if (vertical)
            {
                labelStep = (float) rectMap.ky() / localMinimums.size() + digitSize.ut();
            }
            else
            {
                labelStep = (float) rectMap.q0() / localMinimums.size() + digitSize.ky();
            }
        }
        else if (vertical)
        {
            labelStep = (float) rectMap.ky() / labelSkipStep * axisRenderer.j3();
        }
        else
        {
            labelStep = (float) rectMap.q0() / labelSkipStep * axisRenderer.j3();
        }

        com.belvovio.editor.internal.c.a.s.internal.c2.gi spaceSize = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(0,
                0);
        for (int i = 0; i < localMinimums.size(); i++)
        {
            // Index counted from the other end, used when a label's reach is measured from that
            // end.
            int realI = localMinimums.size() - 1 - i;
            com.belvovio.editor.internal.c.a.s.internal.c2.zd[] sizeEstimation_ref = {sizeEstimation};
            // Both size factors are rotFactor here, and labelStep serves as the span.
            w9(axisRenderer, rectMap.it(), vertical, localMinimums, i, sizeEstimation_ref, rotFactor, labelStep, rotFactor);
            sizeEstimation_ref[0].ky(sizeEstimation);

            // First label only: measures "a" and sets ky to its width times ng() over 300.
            if (i == 0)
            {
                mx.w9("a", axisRenderer.ut()).ut(spaceSize);
                axisRenderer.ky(spaceSize.ky() * axisRenderer.ng() / dataLabelLength);
            }

            com.belvovio.editor.internal.c.a.s.internal.c2.gi labelSize = mx.w9(w9(axisRenderer, series, 0, sourceLinked, i,
                    categoryTree, localMinimums, format, null), axisRenderer.po(), axisRenderer.ut(), sizeEstimation.v6(), 1,
                    1).dz();
            if (labelSize.ky() > maxWidth)
            {
                maxWidth = labelSize.ky();
            }
            if (labelSize.ut() > maxHeight)
            {
                maxHeight = labelSize.ut();
            }

            // Extent along the axis uses the running largest size, not this label's own.
            float extent = maxWidth;
            if (vertical)
            {
                extent = maxHeight;
            }

            // Which end a label overflows depends on position, angle sign and plot order:
            // positions 0 and 1 with a positive angle, or 2 and 3 with a negative one, measure
            // from i into firstOverflow, the rest from realI into lastOverflow; reversed order
            // swaps the indexes used. The centre is index × step + step / 2: with step 40, index 0
            // gives 20 and an extent of 70 overflows by 50; index 1 gives 60 and 10.
            switch (axisRenderer.xb().getPosition())
            {
                case 0:
                {
                    if (axisRenderer.xb().isPlotOrderReversed())
                    {
                        if (axisRenderer.po() > 0)
                        {
                            float labelCenter = realI * labelStep + labelStep / 2.0F;
                            if (extent > labelCenter)
                            {
                                float overflow = extent - labelCenter;
                                if (overflow > firstOverflow)
                                {
                                    firstOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                                }
                            }
                            break;
                        }
                        float labelCenter = i * labelStep + labelStep / 2.0F;
                        if (extent > labelCenter)
                        {
                            float overflow = extent - labelCenter;
                            if (overflow > lastOverflow)
                            {
                                lastOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                            }
                        }
                        break;
                    }
                    if (axisRenderer.po() > 0)
                    {
                        float labelCenter = i * labelStep + labelStep / 2.0F;
                        if (extent > labelCenter)
                        {
                            float overflow = extent - labelCenter;
                            if (overflow > firstOverflow)
                            {
                                firstOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                            }
                        }
                        break;
                    }
                    float labelCenter = realI * labelStep + labelStep / 2.0F;
                    if (extent > labelCenter)
                    {
                        float overflow = extent - labelCenter;
                        if (overflow > lastOverflow)
                        {
                            lastOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                        }
                    }
                    break;
                }
                case 1:
                {
                    if (axisRenderer.xb().isPlotOrderReversed())
                    {
                        if (axisRenderer.po() > 0)
                        {
                            float labelCenter = realI * labelStep + labelStep / 2.0F;
                            if (extent > labelCenter)
                            {
                                float overflow = extent - labelCenter;
                                if (overflow > firstOverflow)
                                {
                                    firstOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                                }
                            }
                            break;
                        }
                        float labelCenter = i * labelStep + labelStep / 2.0F;
                        if (extent > labelCenter)
                        {
                            float overflow = extent - labelCenter;
                            if (overflow > lastOverflow)
                            {
                                lastOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                            }
                        }
                        break;
                    }
                    if (axisRenderer.po() > 0)
                    {
                        float labelCenter = i * labelStep + labelStep / 2.0F;
                        if (extent > labelCenter)
                        {
                            float overflow = extent - labelCenter;
                            if (overflow > firstOverflow)
                            {
                                firstOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                            }
                        }
                        break;
                    }
                    float labelCenter = realI * labelStep + labelStep / 2.0F;
                    if (extent > labelCenter)
                    {
                        float overflow = extent - labelCenter;
                        if (overflow > lastOverflow)
                        {
                            lastOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                        }
                    }
                    break;
                }
                case 2:
                {
                    if (axisRenderer.xb().isPlotOrderReversed())
                    {
                        if (axisRenderer.po() < 0)
                        {
                            float labelCenter = realI * labelStep + labelStep / 2.0F;
                            if (extent > labelCenter)
                            {
                                float overflow = extent - labelCenter;
                                if (overflow > firstOverflow)
                                {
                                    firstOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                                }
                            }
                            break;
                        }
                        float labelCenter = i * labelStep + labelStep / 2.0F;
                        if (extent > labelCenter)
                        {
                            float overflow = extent - labelCenter;
                            if (overflow > lastOverflow)
                            {
                                lastOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                            }
                        }
                        break;
                    }
                    if (axisRenderer.po() < 0)
                    {
                        float labelCenter = i * labelStep + labelStep / 2.0F;
                        if (extent > labelCenter)
                        {
                            float overflow = extent - labelCenter;
                            if (overflow > firstOverflow)
                            {
                                firstOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                            }
                        }
                        break;
                    }
                    float labelCenter = realI * labelStep + labelStep / 2.0F;
                    if (extent > labelCenter)
                    {
                        float overflow = extent - labelCenter;
                        if (overflow > lastOverflow)
                        {
                            lastOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                        }
                    }
                    break;
                }
                case 3:
                {
                    if (axisRenderer.xb().isPlotOrderReversed())
                    {
                        if (axisRenderer.po() < 0)
                        {
                            float labelCenter = realI * labelStep + labelStep / 2.0F;
                            if (extent > labelCenter)
                            {
                                float overflow = extent - labelCenter;
                                if (overflow > firstOverflow)
                                {
                                    firstOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                                }
                            }
                            break;
                        }
                        float labelCenter = i * labelStep + labelStep / 2.0F;
                        if (extent > labelCenter)
                        {
                            float overflow = extent - labelCenter;
                            if (overflow > lastOverflow)
                            {
                                lastOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                            }
                        }
                        break;
                    }
                    if (axisRenderer.po() < 0)
                    {
                        float labelCenter = i * labelStep + labelStep / 2.0F;
                        if (extent > labelCenter)
                        {
                            float overflow = extent - labelCenter;
                            if (overflow > firstOverflow)
                            {
                                firstOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                            }
                        }
                        break;
                    }
                    float labelCenter = realI * labelStep + labelStep / 2.0F;
                    if (extent > labelCenter)
                    {
                        float overflow = extent - labelCenter;
                        if (overflow > lastOverflow)
                        {
                            lastOverflow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(overflow), 13);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Width and height are stored before level sizes are added.
        axisRenderer.dz = maxWidth;
        axisRenderer.ut_3 = maxHeight;

        float[] width_ref = {maxWidth};
        float[] height_ref = {maxHeight};
        w9(axisRenderer, rectMap.it(), vertical, sizeEstimation.v6(), width_ref, height_ref);
        float totalWidth = width_ref[0];
        float totalHeight = height_ref[0];

        w9(axisRenderer, vertical, series, totalWidth, totalHeight, firstOverflow, lastOverflow);
        return new com.belvovio.editor.internal.c.a.s.internal.c2.gi(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                Float.valueOf(totalWidth), 13), com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(totalHeight), 13));
    }

    /**
     * Span of one slot along the axis: x-value series share the rectangle among all entries,
     * others among labelSkipStep slots; 600 over 12 gives 50.
     */
    private static float w9(com.belvovio.editor.internal.c.a.s.internal.c2.h2 rectMap, boolean vertical, id series,
            List<Object> localMinimums, int labelSkipStep)
    {
        float increaseLength;
        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(series.po().getType()))
        {
            if (vertical)
            {
                increaseLength = (float) rectMap.ky() / localMinimums.size();
            }
            else
            {
                increaseLength = (float) rectMap.q0() / localMinimums.size();
            }
        }
        else if (vertical)
        {
            increaseLength = (float) rectMap.ky() / labelSkipStep;
        }
        else
        {
            increaseLength = (float) rectMap.q0() / labelSkipStep;
        }

        return increaseLength;
    }

    /**
     * Fills the estimate for the ky routine with separate factors for each direction and returns
     * the slot size as tickSpace. Only a vertical axis with gm() can raise the stride and return
     * true; horizontal slots cover maxLines slots when that exceeds the stride.
     */
    private static boolean w9(eg axisRenderer, com.belvovio.editor.internal.c.a.s.internal.c2.h2 rectMap, boolean vertical,
            id series, com.belvovio.editor.internal.c.a.s.internal.c2.zd[] r, List<Object> localMinimums,
            float widthFactor, float heightFactor, int labelSkipStep, int skipStep, int maxLines, float[] tickSpace)
    {
        com.belvovio.editor.internal.c.a.s.internal.c2.gi spaceSize = mx.w9("a", axisRenderer.ut()).dz();

        if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(series.po().getType()))
        {
            com.belvovio.editor.internal.c.a.s.internal.c2.zd digitSize = mx.ut("3", axisRenderer.ut()).v6();
            if (vertical)
            {
                r[0].ky((float) rectMap.ky() / localMinimums.size());
                r[0].w9(rectMap.q0() * widthFactor);
                r[0].ky(r[0].ut() + xhw.w9(digitSize.ut()));
                tickSpace[0] = r[0].ut();
            }
            else
            {
                r[0].w9((float) rectMap.q0() / localMinimums.size());
                r[0].ky(rectMap.ky() * heightFactor);
                r[0].w9(r[0].ky() + xhw.w9(digitSize.ky()));
                tickSpace[0] = r[0].ky();
            }
        }
        else if (vertical)
        {
            r[0].ky((float) rectMap.ky() / labelSkipStep * axisRenderer.j3());
            r[0].w9(rectMap.q0() * widthFactor);
            if (axisRenderer.gm())
            {
                if (com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) == 0
                        && axisRenderer.j3() < labelSkipStep)
                {
                    if (r[0].ut() < spaceSize.ut())
                    {
                        axisRenderer.po(axisRenderer.j3() + skipStep);
                        return true;
                    }
                }
                else if (com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) == 90
                        && r[0].ut() < spaceSize.ky() && axisRenderer.j3() < labelSkipStep)
                {
                    axisRenderer.po(axisRenderer.j3() + skipStep);
                    return true;
                }
            }
            // tickSpace is the slot size along the axis in every branch.
            tickSpace[0] = r[0].ut();
        }
        else
        {
            if (maxLines > axisRenderer.j3())
            {
                r[0].w9((float) rectMap.q0() / labelSkipStep * maxLines);
            }
            else
            {
                r[0].w9((float) rectMap.q0() / labelSkipStep * axisRenderer.j3());
            }
            r[0].ky(rectMap.ky() * heightFactor);
            tickSpace[0] = r[0].ky();
        }
        return false;
    }

    /**
     * Adjusts the stride after a pass. It rises by skipStep when labels come within 5 units of the
     * room, the stride is below labelSkipStep and the sizes or room differ from the last recorded
     * ones, which are then updated. Otherwise a stride above 1 drops by skipStep, clamped to 1,
     * and the flag is set so the caller stops after one more pass. True asks for another pass.
     */
    private static boolean w9(eg axisRenderer, boolean vertical, float maxLabelWidth, float[] previousWidth,
            float maxLabelHeight, com.belvovio.editor.internal.c.a.s.internal.c2.zd availableSize, int labelSkipStep,
            int skipStep, float[] previousHeight, float[] previousSpace, boolean[] isTextRotationAfterShapeIsAppeard)
    {
        if (vertical)
        {
            if ((maxLabelWidth != previousWidth[0] || maxLabelHeight != previousHeight[0]
                    || previousSpace[0] != availableSize.ut())
                    && maxLabelHeight > availableSize.ut() - 5.0F && axisRenderer.j3() < labelSkipStep)
            {
                previousWidth[0] = maxLabelWidth;
                previousHeight[0] = maxLabelHeight;
                previousSpace[0] = availableSize.ut();
                axisRenderer.po(axisRenderer.j3() + skipStep);
                return true;
            }
            if (axisRenderer.j3() > 1)
            {
                axisRenderer.po(axisRenderer.j3() - skipStep);

                // Clamp: stride 3 with skipStep 10 would be -7, so it becomes 1.
                if (axisRenderer.j3() < 1)
                {
                    axisRenderer.po(1);
                }
                isTextRotationAfterShapeIsAppeard[0] = true;

                return true;
            }
        }
        else
        {
            if ((maxLabelWidth != previousWidth[0] || maxLabelHeight != previousHeight[0]
                    || previousSpace[0] != availableSize.ky())
                    && maxLabelWidth > availableSize.ky() - 5.0F && axisRenderer.j3() < labelSkipStep)
            {
                previousWidth[0] = maxLabelWidth;
                previousHeight[0] = maxLabelHeight;
                previousSpace[0] = availableSize.ky();
                axisRenderer.po(axisRenderer.j3() + skipStep);

                return true;
            }

            if (axisRenderer.j3() > 1)
            {
                axisRenderer.po(axisRenderer.j3() - skipStep);

                if (axisRenderer.j3() < 1)
                {
                    axisRenderer.po(1);
                }

                isTextRotationAfterShapeIsAppeard[0] = true;
                return true;
            }
        }

        return false;
    }

    /**
     * Stores the final size in w9 and ky, then sets the end reaches v6 and po: half the size along
     * the axis at both ends when the w9 test holds (width 80 gives 40 each), the measured first
     * and last values when the ky test holds instead, and leaves them untouched otherwise.
     */
    private static void w9(eg axisRenderer, boolean vertical, id series, float labelWidth, float labelHeight,
            int positionFirstItem, int positionLastItem)
    {
        axisRenderer.w9 = labelWidth;
        axisRenderer.ky = labelHeight;
        if (w9(axisRenderer, series))
        {
            if (vertical)
            {
                axisRenderer.v6 = labelHeight / 2.0F;
            }
            else
            {
                axisRenderer.v6 = labelWidth / 2.0F;
            }

            axisRenderer.po = axisRenderer.v6;
        }
        else if (ky(axisRenderer, series))
        {
            axisRenderer.v6 = positionFirstItem;
            axisRenderer.po = positionLastItem;
        }
    }

    /**
     * Steps the label angle up when labels do not fit and returns true to ask for another pass; at
     * 90 it always returns false, so repeated calls end. Vertical: 0 goes to 45 when the tallest
     * label exceeds 1.5 character heights (15 for a height of 10), and 45 goes to 90 when the
     * rotated line extent exceeds lineSpacing. Horizontal without levels goes 0, 45, 90; with
     * levels any angle other than 90 goes straight to 90.
     */
    private static boolean w9(eg axisRenderer, boolean vertical, float maxLabelHeight,
            com.belvovio.editor.internal.c.a.s.internal.c2.gi spaceSize, float maxLineHeight, float lineSpacing,
            boolean usesValuesCategories)
    {
        if (vertical)
        {
            if ((axisRenderer.po() == 0) && (maxLabelHeight > spaceSize.ut() * 1.5F))
            {
                axisRenderer.w9(45);
                return true;
            }
            if (axisRenderer.po() == 45)
            {
                // The caller passes the widest label as lineSpacing.
                double radians = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) / 180.0 * 3.141592653589793;
                if (maxLineHeight * com.belvovio.editor.internal.c.a.s.ms.System.ge.xb(radians)
                        + spaceSize.ut() * com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(radians) > lineSpacing)
                {
                    axisRenderer.w9(90);
                    return true;
                }
            }
        }
        else if (!usesValuesCategories)
        {
            switch (axisRenderer.po())
            {
                case 0:
                    axisRenderer.w9(45);
                    return true;

                case 45:
                    axisRenderer.w9(90);
                    return true;

                default:
                    break;
            }
        }
        else if (axisRenderer.po() != 90)
        {
            axisRenderer.w9(90);
            return true;
        }
        return false;
    }

    /**
     * Estimate for one label: across the axis, the rectangle's q0() times rotatedSize (vertical)
     * or ky() times lineSpacingRatio (horizontal); along it, the room left from the label's centre
     * to the end, counted from i or realI by angle sign and plot order. Afterwards, if ky() is
     * below q0() × rotatedSize, w9 gets that value, and if ut() is below ky() × lineSpacingRatio,
     * ky gets that value.
     */
    private static void w9(eg axisRenderer, com.belvovio.editor.internal.c.a.s.internal.c2.h2 rectMap, boolean vertical,
            List<Object> localMinimums, int i, com.belvovio.editor.internal.c.a.s.internal.c2.zd[] r, float rotatedSize,
            float increaseLength, float lineSpacingRatio)
    {
        int realI = localMinimums.size() - 1 - i;
        if (vertical)
        {
            if (axisRenderer.xb().isPlotOrderReversed())
            {
                if (axisRenderer.po() > 0)
                {
                    r[0].w9(rectMap.q0() * rotatedSize);
                    // Room from the centre to the end: ky() of 400, span 40 and index 2 give 400 -
                    // 80 - 20 = 300.
                    r[0].ky(rectMap.ky() - i * increaseLength - increaseLength / 2.0F);
                }
                else
                {
                    r[0].w9(rectMap.q0() * rotatedSize);
                    r[0].ky(rectMap.ky() - realI * increaseLength - increaseLength / 2.0F);
                }
            }
            else
            {
                if (axisRenderer.po() > 0)
                {
                    r[0].w9(rectMap.q0() * rotatedSize);
                    r[0].ky(rectMap.ky() - realI * increaseLength - increaseLength / 2.0F);
                }
                else
                {
                    r[0].w9(rectMap.q0() * rotatedSize);
                    r[0].ky(rectMap.ky() - i * increaseLength - increaseLength / 2.0F);
                }
            }
        }
        else
        {
            if (axisRenderer.xb().isPlotOrderReversed())
            {
                if (axisRenderer.po() > 0)
                {
                    r[0].w9(rectMap.q0() - i * increaseLength - increaseLength / 2.0F);
                    r[0].ky(rectMap.ky() * lineSpacingRatio);
                }
                else
                {
                    r[0].w9(rectMap.q0() - realI * increaseLength - increaseLength / 2.0F);
                    r[0].ky(rectMap.ky() * lineSpacingRatio);
                }
            }
            else
            {
                if (axisRenderer.po() > 0)
                {
                    r[0].w9(rectMap.q0() - realI * increaseLength - increaseLength / 2.0F);
                    r[0].ky(rectMap.ky() * lineSpacingRatio);
                }
                else
                {
                    r[0].w9(rectMap.q0() - i * increaseLength - increaseLength / 2.0F);
                    r[0].ky(rectMap.ky() * lineSpacingRatio);
                }
            }
        }
        if (r[0].ky() < rectMap.q0() * rotatedSize)
        {
            r[0].w9(rectMap.q0() * rotatedSize);
        }
        if (r[0].ut() < rectMap.ky() * lineSpacingRatio)
        {
            r[0].ky(rectMap.ky() * lineSpacingRatio);
        }
    }

    /**
     * Adds multi-level category sizes: when levels and a category tree exist, the stride becomes 1
     * and each level's largest label, measured at 90 on a vertical axis and 0 otherwise, adds its
     * width to firstX or its height to maxHeight. labelSize is reused as the estimate, shared
     * evenly among each level's labels.
     */
    private static void w9(eg axisRenderer, com.belvovio.editor.internal.c.a.s.internal.c2.h2 rectMap, boolean vertical,
            com.belvovio.editor.internal.c.a.s.internal.c2.zd labelSize, float[] firstX, float[] maxHeight)
    {
        List labelTree;
        List[] labelLevels;
        if (axisRenderer.mp() == 0)
        {
            labelTree = axisRenderer.vt().ky();
            labelLevels = axisRenderer.vt().dz();
        }
        else
        {
            labelTree = axisRenderer.vt().ut();
            labelLevels = axisRenderer.vt().v6();
        }

        // multi-level categories add the size of every level
        if ((labelLevels != null) && (labelLevels.length > 0) && (labelTree.size() > 0))
        {
            axisRenderer.po(1);

            int angle = 0;
            if (vertical)
            {
                angle = 90;
            }

            for (int k = 0; k < labelLevels.length; ++k)
            {
                List level = labelLevels[k];
                if (vertical)
                {
                    labelSize.ky((float) rectMap.ky() / level.size());
                    labelSize.w9(rectMap.q0() * 0.5F);
                }
                else
                {
                    labelSize.w9((float) rectMap.q0() / level.size());
                    labelSize.ky(rectMap.ky() * 0.5F);
                }
                com.belvovio.editor.internal.c.a.s.internal.c2.gi maxLabelSize = w9(level, angle, labelSize.v6(),
                        axisRenderer).dz();
                if (vertical)
                {
                    firstX[0] += (float) maxLabelSize.ky();
                }
                else
                {
                    maxHeight[0] += (float) maxLabelSize.ut();
                }
            }
        }
    }

    /**
     * Stride increment for crowded axes: 1 when each slot gets at least one unit, 10 when it gets
     * less, 100 when even ten slots get less; 50 units over 200 slots gives 0.25 and so 10, over
     * 1000 slots 0.05 and so 100. X-value series always use 1.
     */
    private static int w9(com.belvovio.editor.internal.c.a.s.internal.c2.h2 rectMap, boolean vertical, id series,
            int labelSkipStep)
    {
        int skipStep = 1;
        if (!ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(series.po().getType()))
        {
            if (vertical)
            {
                if (((float) rectMap.ky() / labelSkipStep) < 1.0F)
                {
                    float tickStep = ((float) rectMap.ky() / labelSkipStep) * 10.0F;
                    skipStep *= 10;
                    if (tickStep < 1.0F)
                    {
                        skipStep *= 10;
                    }
                }
            }
            else if (((float) rectMap.q0() / labelSkipStep) < 1.0F)
            {
                float tickStep = ((float) rectMap.q0() / labelSkipStep) * 10.0F;
                skipStep *= 10;

                if (tickStep < 1.0F)
                {
                    skipStep *= 10;
                }
            }
        }

        return skipStep;
    }

    /**
     * Label text for entry i: after the first pass it comes from labels when the array is given.
     * Source-linked text uses the category node's own format and flag, falling back to the axis
     * number format for an empty or General format; x-value series instead format the scaled value
     * with format. Other text uses the axis formatting overload. New texts are stored in labels.
     */
    private static String w9(eg axisRenderer, id series, int deepcount, boolean sourceLinked, int i,
            List<bv> categoryTree, List<Object> localMinimums, String format, String[] labels)
    {
        String labelText;
        if ((deepcount > 0) && (labels != null))
        {
            labelText = labels[i];
        }
        else
        {
            if (sourceLinked)
            {
                String strRealFormat;
                boolean sourceLinkedDate;
                // Entries beyond the category tree get an empty format and a false flag.
                if (i < categoryTree.size())
                {
                    strRealFormat = categoryTree.get_Item(i).po();
                    sourceLinkedDate = categoryTree.get_Item(i).v6();
                }
                else
                {
                    strRealFormat = "";
                    sourceLinkedDate = false;
                }

                if (("".equals(strRealFormat)) || ("General".equals(strRealFormat)))
                {
                    strRealFormat = axisRenderer.xb().getNumberFormat();
                }
                if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(series.po().getType()))
                {
                    labelText = yp.w9(Double.valueOf(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
                            localMinimums.get_Item(i), double.class).doubleValue() * w9(axisRenderer)), format, false);
                }
                else
                {
                    labelText = yp.w9(localMinimums.get_Item(i), strRealFormat, sourceLinkedDate);
                }
            }
            else
            {
                labelText = w9(localMinimums.get_Item(i), axisRenderer);
            }

            if (labels != null)
            {
                labels[i] = labelText;
            }
        }
        return labelText;
    }

    /**
     * Number of lines a label may use, from the runs of empty labels between non-empty ones in the
     * category tree; no categories or a single one give 1. The first non-empty label starts the
     * gap at 100 when it is first, else at the count of empty ones before it; each later one keeps
     * the smaller of the start and half the gap, passes start + 1 + gap to xhw.ut, and the
     * smallest result wins, 1 if none.
     */
    private static int ut(eg axisRenderer)
    {
        w8 layout = axisRenderer.vt();
        int maxLines = 0;
        List labelTree;
        boolean usesValuesCategories;
        if (axisRenderer.mp() == 0)
        {
            labelTree = layout.ky();
            usesValuesCategories = layout.ky().size() > 0;
        }
        else
        {
            labelTree = layout.ut();
            usesValuesCategories = layout.ut().size() > 0;
        }

        if (!usesValuesCategories)
        {
            return 1;
        }

        if (labelTree.size() == 1)
        {
            return 1;
        }

        int lastNonZero_i = 1;
        int minLabels = Integer.MAX_VALUE;
        float startingSpace = 0.0F;
        float endingSpace = 0.0F;
        boolean firstLevel = true;
        for (int label_i = 0; label_i < labelTree.size(); ++label_i)
        {
            bv label = (bv) labelTree.get_Item(label_i);

            if (label.ky() != null && !label.ky().equals(""))
            {
                if (firstLevel)
                {
                    if (label_i == 0)
                    {
                        startingSpace = 100.0F;
                    }

                    if (!(startingSpace > 0.0F))
                    {
                        return 1;
                    }

                    firstLevel = false;
                }
                else
                {
                    if (label_i == labelTree.size())
                    {
                        endingSpace = 100.0F;
                    }

                    // Labels A, three empty, B: at B the gap is min(100, 3 / 2) = 1.5 and xhw.ut
                    // gets 1.5 + 1 + 1.5 = 4. The gap is not reset, so a following empty label
                    // adds 1 to 1.5.
                    endingSpace = startingSpace < endingSpace / 2.0F ? startingSpace : endingSpace / 2.0F;
                    startingSpace = endingSpace;
                    int labels = xhw.ut(startingSpace + 1.0F + endingSpace);
                    if (labels <= 1)
                    {
                        return 1;
                    }

                    if (labels < minLabels)
                    {
                        minLabels = labels;
                    }
                }
            }
            else if (firstLevel)
            {
                startingSpace += 1.0F;
            }
            else
            {
                endingSpace += 1.0F;
            }
        }

        return minLabels == Integer.MAX_VALUE ? 1 : minLabels;
    }

    /**
     * True when both ends get half a label: for a shown axis whose tick label position is not 3,
     * when mp() is 2 or 3, the chart is scatter or bubble, or it is a radar chart without pn() at
     * angle 0.
     */
    static boolean w9(eg axisRenderer, id series)
    {
        if (axisRenderer.xb() == null || !axisRenderer.xb().isVisible() || axisRenderer.xb().getTickLabelPosition() == 3)
            return false;

        if (axisRenderer.mp() == 2 || axisRenderer.mp() == 3 ||
                ChartTypeCharacterizer.isChartTypeScatter(series.po().getType()) ||
                ChartTypeCharacterizer.isChartTypeBubble(series.po().getType()))
            return true;

        if (!axisRenderer.pn() && axisRenderer.po() == 0 && ChartTypeCharacterizer.isChartTypeRadar(series.po().getType()))
            return true;
        return false;
    }

    /**
     * True when the measured first and last reaches are used: only for a shown axis where the
     * half-label test fails, mp() is 0 or 1, pn() holds, the chart is not radar, and the angle is
     * neither 0 nor one for which ge.w9 gives 90. It is never true together with the other test.
     */
    static boolean ky(eg axisRenderer, id series)
    {
        if (axisRenderer.xb() == null || !axisRenderer.xb().isVisible() || axisRenderer.xb().getTickLabelPosition() == 3)
            return false;

        if (w9(axisRenderer, series))
            return false;

        if (axisRenderer.mp() != 0 && axisRenderer.mp() != 1)
            return false;

        if (!axisRenderer.pn())
            return false;

        if (ChartTypeCharacterizer.isChartTypeRadar(series.po().getType()))
            return false;

        if (com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(axisRenderer.po()) == 90)
            return false;

        if (axisRenderer.po() == 0)
            return false;

        return true;
    }

    /**
     * Largest width and height over a level's labels, each measured at angle inside the estimate.
     * The estimate passed in is changed: w9 gets its ky() plus 4 before any label is measured.
     */
    static com.belvovio.editor.internal.c.a.s.internal.c2.gi w9(List<bv> level, int angle,
            com.belvovio.editor.internal.c.a.s.internal.c2.zd estimatedSize, eg axisRenderer)
    {
        estimatedSize.w9(estimatedSize.ky() + 4.0F);
        int w = 0;
        int h = 0;
        for (int label_i = 0; label_i < level.size(); ++label_i)
        {
            bv label = level.get_Item(label_i);

            String dataLabel = yp.w9(label.ky(), label.po(), label.v6());

            com.belvovio.editor.internal.c.a.s.internal.c2.gi labelSize = mx.w9(dataLabel, angle, axisRenderer.ut(),
                    estimatedSize.v6(), 1, 1).dz();
            if (labelSize.ky() > w)
            {
                w = labelSize.ky();
            }

            if (labelSize.ut() > h)
            {
                h = labelSize.ut();
            }
        }

        return new com.belvovio.editor.internal.c.a.s.internal.c2.gi(w, h);
    }

    /**
     * Converts a number to an hk value through xhw.w9, always passing false.
     */
    static com.belvovio.editor.internal.c.a.s.ms.System.hk w9(double number, boolean useBuiltInProfile)
    {
        return xhw.w9(number, false);
    }

    /**
     * Opposite direction of the number-to-hk overload: the value's zy() goes through xhw.w9 and is
     * converted to int.
     */
    static int w9(com.belvovio.editor.internal.c.a.s.ms.System.hk value, boolean useBuiltInProfile)
    {
        return com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(xhw.w9(value.zy(), false)), 14);
    }

    /**
     * Formats with the renderer and number format taken from axisBase.w9() and po().
     */
    static String w9(Object fill, qx axisBase)
    {
        return w9(fill, axisBase.w9(), axisBase.po());
    }

    /**
     * Formats with the axis's own number format.
     */
    static String w9(Object fill, eg axisRenderer)
    {
        return w9(fill, axisRenderer, axisRenderer.xb().getNumberFormat());
    }

    /**
     * Formats a label value. Unless mp() is 0 or 1 and the category axis type is 1, the value goes
     * straight to yp.w9 with the format. In that case an empty or General format is replaced by
     * the category collection's own when that is neither; General then returns fill.toString(),
     * otherwise the value becomes an hk and is formatted with the format, or with a fallback
     * chosen by base unit scale when the format is empty or rejected.
     */
    static String w9(Object fill, eg axisRenderer, String number_format)
    {
        String strTemp = "";
        String result;
        if (!((axisRenderer.mp() == 0) || (axisRenderer.mp() == 1)) || (axisRenderer.xb().getCategoryAxisType() != 1))
        {
            result = yp.w9(fill, number_format, false);
        }
        else
        {
            if (("".equals(number_format)) || ("General".equals(number_format)))
            {
                // mp() 1 reads the secondary categories and 0 the primary ones.
                ChartCategoryCollection axisModel = axisRenderer.mp() == 1
                        ? (ChartCategoryCollection) axisRenderer.vt().it().getChartData().getSecondaryCategories()
                        : (ChartCategoryCollection) axisRenderer.vt().it().getChartData().getCategories();

                if (!"".equals(axisModel.dz().w9()) && !"General".equals(axisModel.dz().w9()))
                {
                    number_format = axisModel.dz().w9();
                }
            }

            if ("General".equals(number_format))
            {
                return fill.toString();
            }

            com.belvovio.editor.internal.c.a.s.ms.System.hk dt = w9(com.belvovio.editor.internal.c.a.s.ms.System.me.eb(fill),
                    false).zy();
            if (!"".equals(number_format))
            {
                // Tries the format on the value first; a RuntimeException is logged and replaced
                // by the fallback, while success keeps the format.
                try
                {
                    dt.w9(number_format);
                }
                catch (RuntimeException err)
                {
                    com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9(err);
                    // fall back to a date format that matches the base unit
                    if (axisRenderer.xb().getBaseUnitScale() == 1 ||
                            axisRenderer.xb().getBaseUnitScale() == 0)
                    {
                        number_format = "M/d/yyyy";
                    }
                    else if (axisRenderer.xb().getBaseUnitScale() == 2)
                    {
                        number_format = "MMM-yy";
                    }
                    else
                    {
                        number_format = "yyyy";
                    }
                }
            }
            else
            {
                // An empty format takes the same fallback: scale 0 or 1 gives "M/d/yyyy", 2 gives
                // "MMM-yy", any other "yyyy".
                if (axisRenderer.xb().getBaseUnitScale() == 1 ||
                        axisRenderer.xb().getBaseUnitScale() == 0)
                {
                    number_format = "M/d/yyyy";
                }
                else if (axisRenderer.xb().getBaseUnitScale() == 2)
                {
                    number_format = "MMM-yy";
                }
                else
                {
                    number_format = "yyyy";
                }
            }

            result = sy.w9(dt.zy(), number_format, false);
        }

        return result;
    }

    /**
     * Difference of two serials in the unit chosen by precision: 0 or 1 the plain difference, 2
     * the ix() difference times 12 plus the xb() difference, others the ix() difference. ix 5
     * against 3 with xb 2 against 11 gives 2 × 12 + 2 - 11 = 15.
     */
    static int w9(int precision, int fill, int majorUnit, boolean useBuiltInProfile)
    {
        com.belvovio.editor.internal.c.a.s.ms.System.hk dt1 = w9(fill, false).zy();
        com.belvovio.editor.internal.c.a.s.ms.System.hk dt2 = w9(majorUnit, false).zy();
        int sub_part;

        if (precision == 1 || precision == 0)
        {
            sub_part = fill - majorUnit;
        }
        else if (precision == 2)
        {
            sub_part = (dt1.ix() - dt2.ix()) * 12 + dt1.xb() - dt2.xb();
        }
        else
        {
            sub_part = dt1.ix() - dt2.ix();
        }

        return sub_part;
    }

    /**
     * Same difference as the precision overload, but in unit 2 it adds one when dt1's ky() exceeds
     * dt2's, so 15 becomes 16 when ky is 20 against 5.
     */
    static int ky(int types, int full, int part, boolean useBuiltInProfile)
    {
        com.belvovio.editor.internal.c.a.s.ms.System.hk dt1 = w9(full, false).zy();
        com.belvovio.editor.internal.c.a.s.ms.System.hk dt2 = w9(part, false).zy();

        int difference;

        if (types == 1 || types == 0)
        {
            difference = full - part;
        }
        else if (types == 2)
        {
            difference = (dt1.ix() - dt2.ix()) * 12 + dt1.xb() - dt2.xb();
            if ((dt1.ky() - dt2.ky()) > 0)
            {
                // a started month counts as a whole one
                ++difference;
            }
        }
        else
        {
            difference = dt1.ix() - dt2.ix();
        }

        return difference;
    }

    /**
     * Adds missing units to full and returns the int serial. Type 1 uses w9(double) for part
     * length 0 or 1, the month helper for 2 and ky(int) otherwise; type 2 uses the helper for part
     * lengths 0 to 2 and ky(int) otherwise; other types always use ky(int).
     */
    static int w9(int types, int partLength, int missing, int full, boolean useBuiltInProfile)
    {
        com.belvovio.editor.internal.c.a.s.ms.System.hk dt1 = w9(full, false).zy();
        com.belvovio.editor.internal.c.a.s.ms.System.hk dt2 = new com.belvovio.editor.internal.c.a.s.ms.System.hk();

        if (types == 1)
        {
            if (partLength != 1 && partLength != 0)
            {
                if (partLength == 2)
                {
                    w9(missing, dt1.zy()).dz(dt2);
                }
                else
                {
                    dt1.ky(missing).dz(dt2);
                }
            }
            else
            {
                dt1.w9((double) missing).dz(dt2);
            }
        }
        else if (types == 2)
        {
            if (partLength != 2 && partLength != 1 && partLength != 0)
            {
                dt1.ky(missing).dz(dt2);
            }
            else
            {
                w9(missing, dt1.zy()).dz(dt2);
            }
        }
        else
        {
            dt1.ky(missing).dz(dt2);
        }

        return w9(dt2.zy(), false);
    }

    private static com.belvovio.editor.internal.c.a.s.ms.System.hk w9(int months,
            com.belvovio.editor.internal.c.a.s.ms.System.hk aDate)
    {
        // Adds months to a date; a date on the last day of its month
        // stays on the last day of the resulting month.
        com.belvovio.editor.internal.c.a.s.ms.System.hk newDate = new com.belvovio.editor.internal.c.a.s.ms.System.hk();
        int DaysInMonth;
        int DaysInNewMonth;

        DaysInMonth = com.belvovio.editor.internal.c.a.s.ms.System.hk.w9(aDate.ix(), aDate.xb());
        // The end test compares ky() with hk.w9 of ix() and xb(); on a match the result is rebuilt
        // with hk.w9 of the new ix() and xb() as its third part, keeping dz, eb and ng.
        if (DaysInMonth == aDate.ky())
        {
            aDate.w9(months).dz(newDate);
            DaysInNewMonth = com.belvovio.editor.internal.c.a.s.ms.System.hk.w9(newDate.ix(), newDate.xb());
            newDate = new com.belvovio.editor.internal.c.a.s.ms.System.hk(newDate.ix(), newDate.xb(), DaysInNewMonth,
                    newDate.dz(), newDate.eb(), newDate.ng());
        }
        else
        {
            aDate.w9(months).dz(newDate);
        }

        return newDate;
    }

    /**
     * Precision 1 returns part unchanged; 2 rebuilds the value with its third component set to 1;
     * any other precision sets the second and third components to 1.
     */
    static int w9(int precision, int part, boolean useBuiltInProfile)
    {
        // Moves the date to the start of its month or year
        if (precision == 1)
        {
            return part;
        }
        else if (precision == 2)
        {
            com.belvovio.editor.internal.c.a.s.ms.System.hk dt = w9(part, false).zy();
            return w9(new com.belvovio.editor.internal.c.a.s.ms.System.hk(dt.ix(), dt.xb(), 1).zy(), false);
        }
        else
        {
            com.belvovio.editor.internal.c.a.s.ms.System.hk dt = w9(part, false).zy();
            return w9(new com.belvovio.editor.internal.c.a.s.ms.System.hk(dt.ix(), 1, 1).zy(), false);
        }
    }

    /**
     * Leaf count of a category node: a node without children counts 1, otherwise the sum over
     * children whose ky() is not null, so a node whose children all have null ky() counts 0. A
     * node with one leaf child and one child of two leaves counts 3.
     */
    static int w9(bv node)
    {
        int sum = 0;

        if (node.eb() == null || node.eb().size() == 0)
        {
            return 1;
        }
        else
        {
            for (int i = 0; i < node.eb().size(); ++i)
            {
                if (((bv) node.eb().get_Item(i)).ky() == null)
                {
                    continue;
                }

                sum += w9((bv) node.eb().get_Item(i));
            }
        }

        return sum;
    }

    /**
     * Picks a layout member by mp(): 0 gives c9(), 1 n9(), 2 p6(), 3 me(), and any other value
     * null.
     */
    static eg ky(eg axisRenderer)
    {
        w8 layout = axisRenderer.vt();
        switch (axisRenderer.mp())
        {
            case 0:
                return layout.c9();
            case 1:
                return layout.n9();
            case 2:
                return layout.p6();
            case 3:
                return layout.me();
            default:
                return null;
        }
    }

    public j9()
    {
    }

    /**
     * j9 declares no instance fields, so the copy step has nothing to transfer.
     */
    public void w9(j9 copyObj)
    {
    }

    /**
     * Returns a new j9 after the copy step; clone and Clone both use it.
     */
    public j9 w9()
    {
        j9 copy = new j9();
        w9(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return w9();
    }

    /**
     * Any two j9 instances compare equal here.
     */
    private boolean ky(j9 toCompare)
    {
        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        // After the two ok.ky checks, any j9 argument is equal, since the comparison above returns
        // true.
        if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(null, obj))
            return false;

        if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(this, obj))
            return true;

        if (!(obj instanceof j9))
            return false;

        return ky((j9) obj);
    }

    @Override
    public Object Clone()
    {
        return w9();
    }

    @Override
    public void CloneTo(Object target)
    {
        // Casts target to j9, so a target of another type throws ClassCastException.
        w9((j9) target);
    }
}
