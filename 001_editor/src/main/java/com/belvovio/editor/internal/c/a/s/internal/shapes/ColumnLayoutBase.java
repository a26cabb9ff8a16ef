/*
 * Lays flattened text lines out across glyph columns, each column given by a pair of glyph
 * coordinates. layoutGroups flattens the lines and lets distributeLines choose how many go to each
 * column. It merges each group into one line, weighted by the mean of its pair. normalizeBounds
 * then evens out the column bounds, and layoutParts turns each merged line into guides.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 Base class for renderers with column layout.
 */
public abstract class ColumnLayoutBase extends WordArtPreset {
    // Lays out text lines into glyph columns.
    @Override
    Guide[] layoutGroups(List<TextLine> textLines) {
        Coordinate[] glyphs = this.getGlyphs();
        // Glyphs come in pairs per column; the integer division ignores any odd trailing glyph.
        int glyphCount = glyphs.length / 2;

        // Make flat lines list.
        List<TextLine> flatLines = TextLine.flatten(textLines);
        int[] lineCounts = this.distributeLines(flatLines.size(), glyphCount);
        TextLine[] result = new TextLine[glyphCount];

        double[] weights = new double[glyphCount];
        // n walks the flat list in order, so the counts from distributeLines must add up to no
        // more than its size.
        int n = 0;
        for (int index = 0; index < glyphCount; index++) {
            int lineCount = lineCounts[index];
            TextLine[] group = new TextLine[lineCount];
            for (int k = 0; k < lineCount; k++) {
                group[k] = flatLines.get_Item(n++);
            }

            // Merge into single line.
            result[index] = TextLine.merge(ArrayHelper2.asEnumerable(group));

            // Line weight is the mean of the glyph pair values.
            weights[index] = (glyphs[index * 2 + 0].getValue() + glyphs[index * 2 + 1].getValue()) / 2.0;
        }

        // Normalize lines
        BoundsNormalizer[] normalizedPixmaps = this.normalizeBounds(result, weights);

        List<Guide> path = new List<Guide>();
        for (int index = 0; index < glyphCount; index++) {
            // Build line segments.
            path.addRange(ArrayHelper2.asEnumerable(this.layoutParts(result[index].getPaths(), normalizedPixmaps[index],
                    glyphs[index * 2 + 0], glyphs[index * 2 + 1])));
        }

        // Guides of all columns are concatenated in column order.
        return path.toArray(new Guide[0]);
    }

    // Normalize bounds.
    private BoundsNormalizer[] normalizeBounds(TextLine[] lines, double[] weights) {
        RectangleD[] bounds = (RectangleD[]) ArrayHelper2.toArray(ArrayHelper2.newArray(
                TypeHelper.getTypeInfo(RectangleD.class), lines.length));
        for (int index = 0; index < bounds.length; index++) {
            lines[index].getOutline().getBounds().copyTo(bounds[index]);
        }

        // When we go to single line - do not need normalize.
        if (lines.length > 1) {
            // maxHeight is the tallest bound and maxWeight the largest width per unit of weight.
            // Each column then grows to maxHeight and to maxWeight times its own weight. Example:
            // widths 100 and 60 with weights 1 and 0.5 give 100 and 120, so maxWeight is 120 and
            // the target widths are 120 and 60.
            double maxHeight = bounds[0].getHeight();
            double maxWeight = bounds[0].getWidth() / weights[0];
            for (int index = 1; index < bounds.length; index++) {
                RectangleD b = bounds[index].copy();
                if (b.getHeight() > maxHeight) {
                    maxHeight = b.getHeight();
                }

                double w = b.getWidth() / weights[index];
                if (w > maxWeight) {
                    maxWeight = w;
                }
            }

            for (int index = 0; index < bounds.length; index++) {
                RectangleD b = bounds[index].copy();

                // Apply normalization
                double bonusHeight = (maxHeight - b.getHeight());
                double bonusWidth = (maxWeight * weights[index] - b.getWidth());
                // Line index 1 grows both sides equally. Index 2 grows only to the left and keeps
                // the right edge. Any other index grows only to the right. Height always grows
                // equally above and below.
                if (lines[index].getLineIndex() == 1) {
                    bounds[index] = new RectangleD(
                            b.getLeft() - bonusWidth / 2.0,
                            b.getTop() - bonusHeight / 2.0,
                            b.getRight() + bonusWidth / 2.0,
                            b.getBottom() + bonusHeight / 2.0);
                } else if (lines[index].getLineIndex() == 2) {
                    bounds[index] = new RectangleD(
                            b.getLeft() - bonusWidth,
                            b.getTop() - bonusHeight / 2.0,
                            b.getRight(),
                            b.getBottom() + bonusHeight / 2.0);
                } else {
                    bounds[index] = new RectangleD(
                            b.getLeft(),
                            b.getTop() - bonusHeight / 2.0,
                            b.getRight() + bonusWidth,
                            b.getBottom() + bonusHeight / 2.0);
                }
            }
        }

        // Create pixmaps
        BoundsNormalizer[] pixmaps = new BoundsNormalizer[bounds.length];
        for (int index = 0; index < bounds.length; index++) {
            // Each normalizer gets its own copy of the bounds.
            pixmaps[index] = new BoundsNormalizer(bounds[index].copy());
        }

        return pixmaps;
    }
}
