/*
 * Groups the text fragments of each table row into cells, then builds and finishes those cells.
 * recognizeCells walks each row's fragments from left to right and decides for each one whether it
 * starts a new cell. It uses ruling lines between neighbours, a row-wide spacing test
 * (isValidRow), pairwise tests (isSameCell through allCellsFit) and dash or dot-leader detection,
 * and it links neighbouring cells and sets edge borders. processTable, finishRows,
 * processEmptyCells and normalizeCellText are later passes over the cells that recognition added
 * to layout.rows, so they see whatever cells and fragment lists that pass left behind.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.BorderStyle2;
import com.belvovio.editor.internal.drawing.path.GlyphFragment;
import com.belvovio.editor.internal.pdf.internal.layout.IntersectingBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutElement;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.pdf.internal.layout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.lines.TableLines;
import com.belvovio.editor.internal.c.a.pd.internal.system.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.system.Context;
import com.belvovio.editor.internal.c.a.pd.internal.system.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TextUtils;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TimingTracker;

public class TableRecognizer extends BaseObject {

    public TableRecognizer(Context context) {}

    public TableRecognizer() {
        initialize(this);
    }

    protected static void initialize(TableRecognizer instance) {}

    /**
     * Returns true only when isSameCell holds between the fragment and every fragment already in
     * the cell; the first failing pair returns false, and an empty cell gives true. recognizeCells
     * uses a true result to start a new cell for rows that fail isValidRow.
     */
    public static boolean allCellsFit(TextFragment2 fragment, TableCell cell) {
        ObjectList fragments = cell.fragments;
        for (int i = 0; i < fragments.size; i++) {
            TextFragment2 f = (TextFragment2) fragments.get_Item(i);
            if (!isSameCell(fragment, f)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Applies a fixed sequence of rules, each returning false when f1 and f2 look like parts of
     * one run of text; only when none fires is the result true, which recognizeCells treats as
     * grounds for a separate cell. The first rule that matches decides, so reordering the rules
     * changes results.
     */
    public static boolean isSameCell(TextFragment2 f1, TextFragment2 f2) {

        // The gap is measured once and reused by every rule below.
        double distance = f1.distanceTo(f2);

        if (ValueConverter.matches(f1.getText(), ")") || ValueConverter.matches(f1.getText(), "]")) {
            return false;
        }

        // Very close pairs that overlap vertically, such as bullets with their text, are handled
        // by isMergeCandidate.
        if (isMergeCandidate(f1, f2, distance)) {
            return false;
        }

        // Touching glyphs on one line (gap under 1, overlap ratio above 1) stay together when f1's
        // paragraph is a single line or all of its fragments are right-to-left.
        if (f1.isSameLineGlyph((GlyphFragment) f2)) {
            if (f1.getParagraph().isSingleLine() || f1.getParagraph().getFragmentCount() == f1.getParagraph().getRtlCount()) {
                if (distance < 1 && f1.intersectionRatio((LayoutElement) f2) > 1) {
                    return false;
                }
            }
        }

        // Applies only to short fragments: width at most twice the height, so height 10 and width
        // 20 qualifies while width 21 does not unless bullet-like. The gap limit is 1.5 font
        // sizes, which is 18 for a 12-point f1.
        if (f2.getWidth() <= f2.getHeight() * 2 || f2.isBulletLike()) {
            if (f1.getWidth() <= f1.getHeight() * 2 || f1.isBulletLike()) {
                if (distance < f1.getFontSize() * 1.5) {
                    // A non-punctuation f1 sharing f2's left edge within 3%, or a gap under a
                    // quarter font size with f2 not before f1, stays together. Otherwise, with
                    // equal weights within 3%, it also stays together unless f2 is a list marker
                    // and f1's paragraph already has fragments.
                    if (!f1.isPunctuation() && (haveSameLeft(f2, f1) || distance < f1.getFontSize() / 4 && !f2.isBefore(f1))) {
                        return false;
                    } else if (NumberUtils.withinPercent(f2.fontWeight, f1.fontWeight, 3)) {
                        if (!ListDetector.isMarkerChar(f2.getText()) || f1.getParagraph().getFragmentCount() <= 0) {
                            return false;
                        }
                    }
                }
            }
        }

        if (f1.isOverlapping()) {
            return false;
        }

        // The larger of the two font sizes scales the distance limits below.
        double fontSize = Math.max(f1.getFontSize(), f2.getFontSize());

        // A gap within 3% of the widest gap already inside f2's cell counts as ordinary intra-cell
        // spacing; this reads f2.parentCell, so f2 must already belong to a cell.
        if (NumberUtils.withinPercent(f2.parentCell.getMaxDistanceBetweenFragments(), distance, 3)) {
            return false;
        }

        // In left-aligned text, a gap matching f1's gap to its previous fragment within 2% keeps
        // the pair together, provided it is no wider than f1 and under three font sizes.
        if (f1.previousFragment != null && f1.getParagraph().isLeftAligned()) {
            if (NumberUtils.withinPercent(f1.distanceTo(f1.previousFragment), distance, 2)) {
                if (distance <= f1.getWidth() && distance < fontSize * 3) {
                    return false;
                }
            }
        }

        // Only for f1 in a paragraph with a single line; the tests then look at the layout of f2's
        // paragraph.
        if (f1.getParagraph().isSingleLine() && f1.getParagraph().getLineCount() < 2) {
            if (f2.getParagraph().hasLeftIndent() && f2.endsWith(".") && distance < fontSize * 2.3) {
                return false;
            }

            // Runs when f2's paragraph is indented, or when at most 10% of its lines are
            // right-to-left and f2 is the last fragment or right-aligned with the next one.
            if (f2.getParagraph().hasLeftIndent() || (double) f2.getParagraph().getRtlCount() / f2.getParagraph().getTextLineCount() <= 0.1 && (f2.nextFragment == null || NumberUtils.nearlyEqual(f2.nextFragment.right, f2.right, null))) {
                // -1 marks "no previous fragment"; it always satisfies the previousDistance <=
                // fontSize / 3 test below, so the spacing condition is met automatically.
                double previousDistance = -1;
                if (f1.previousFragment != null) {
                    previousDistance = f1.distanceTo(f1.previousFragment);
                }

                if (distance < fontSize && f1.intersectionRatio((LayoutElement) f2) > 1) {
                    // With font size 12, a previous gap of 40 (at least 30) or of 3 (at most 4)
                    // satisfies the spacing part; the heights must also match within 50%.
                    if ((previousDistance >= fontSize * 2.5 || previousDistance <= fontSize / 3.0 || distance <= (fontSize / 3.0) || NumberUtils.withinPercent(distance, previousDistance, 25)) && NumberUtils.withinPercent(f2.getHeight(), f1.getHeight(), 50)) {
                        return false;
                    }
                }
            }

        }

        // A raised fragment within 1.5 font sizes is treated as a superscript of f1 and kept with
        // it.
        if (distance < f1.getFontSize() * 1.5) {
            if (ScriptLayout.isSuperScriptPosition(f2, f1)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares the text left edges with a 3% tolerance.
     */
    public static boolean haveSameLeft(TextFragment2 f1, TextFragment2 f2) {
        return NumberUtils.withinPercent(f1.textLeft, f2.textLeft, 3);
    }

    /**
     * Returns true when a row's gaps look like word spacing rather than column gaps, which makes
     * recognizeCells keep all its fragments in one cell. The row must have at least one fragment.
     * A single-fragment row returns false, because the widest gap and maxFontSize both stay 0 and
     * 0 < 0 fails.
     */
    public static boolean isValidRow(TableRow row) {
        // A leading list marker followed by more text disqualifies the row.
        if (ListDetector.isMarkerChar(row.fragments.get_Item(0).getText()) && row.fragments.size > 1) {
            return false;
        }

        double previousSpace = 0;
        int spaceCount = 0;

        double totalSpace = 0;
        double maxFontSize = 0;
        int totalSpaceCount = 0;

        TextFragment2 previous = null;

        ObjectList<TextFragment2> fragments = row.fragments;
        for (int i = 0; i < fragments.size; i++) {
            TextFragment2 row_fragment = fragments.get_Item(i);
            if (previous != null) {
                double distance = row_fragment.distanceTo(previous);

                // previousSpace holds the widest gap seen so far and spaceCount the number of gaps
                // nearly equal to it; a wider gap resets the count to 1, and a narrower one leaves
                // both unchanged.
                if (NumberUtils.nearlyEqual(distance, previousSpace, null)) {
                    spaceCount++;
                } else if (distance > previousSpace) {
                    previousSpace = distance;
                    spaceCount = 1;
                }

                maxFontSize = Math.max(maxFontSize, row_fragment.getFontSize());

                // Gaps over a quarter of the font size count as spaces, and each fragment's
                // internal spaces add one font size apiece, so the average below reflects real
                // word spacing.
                if (distance > row_fragment.getFontSize() / 4) {
                    totalSpace += distance;
                    totalSpaceCount++;
                }

                totalSpaceCount += row_fragment.spaceCount;
                totalSpace += row_fragment.spaceCount * row_fragment.getFontSize();

                double fontSize = Math.max(row_fragment.getFontSize(), previous.getFontSize());

                // Any gap of three font sizes or more marks the row as columnar.
                if (!(row_fragment.distanceTo(previous) < fontSize * 3)) {
                    return false;
                }

                // A fragment whose paragraph already has fragments, or a predecessor with
                // right-to-left content, also rejects the row.
                if (row_fragment.getParagraph().getFragmentCount() > 0 || previous.getParagraph().getRtlCount() > 0) {
                    return false;
                }
            }

            previous = row_fragment;
        }

        if (totalSpaceCount > spaceCount) {
            // Average of the spaces other than the widest. For example, total 34 over 5 spaces
            // with a widest gap of 14 gives (34-14)/4 = 5, and since 10 < 14 the row is rejected.
            // With a widest gap of 10 and total 30, the average is 5 and 10 < 10 fails, so the row
            // passes this test.
            double medSpace = (totalSpace - previousSpace * spaceCount) / (totalSpaceCount - spaceCount);

            if (medSpace * 2 < previousSpace) {
                return false;
            }
        }

        // The widest gap must also stay under twice the largest font size, which is taken over
        // every fragment except the first.
        if (previousSpace < maxFontSize * 2) {
            return true;
        }

        return false;
    }

    /**
     * Returns true for an interior "-" that sits equally spaced (within 5%) between its neighbours
     * and less than three font sizes from the previous one; the first and last positions never
     * qualify.
     */
    public static boolean isDashCell(int fAt, TableRow row) {
        if (fAt == 0 || fAt == row.fragments.size - 1) {
            return false;
        } else {
            TextFragment2 fragment = row.fragments.get_Item(fAt);
            TextFragment2 prev = row.fragments.get_Item(fAt - 1);
            TextFragment2 next = row.fragments.get_Item(fAt + 1);

            if (NumberUtils.withinPercent(fragment.distanceTo(prev), fragment.distanceTo(next), 5)) {
                if (fragment.distanceTo(prev) < fragment.getFontSize() * 3 && ValueConverter.matches(fragment.getText(), "-")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counts the consecutive fragments after from that have the same text, each within four font
     * sizes of its predecessor, and stops at the first break. The fragment at from is not counted,
     * so a result of 8 means a run of nine.
     */
    public static int countRepeats(String text, int from, TableRow row) {
        int count = 0;
        for (int i = from + 1; i < row.fragments.size; i++) {
            if (ValueConverter.matches(row.fragments.get_Item(i).getText(), text) && row.fragments.get_Item(i - 1).distanceTo(row.fragments.get_Item(i)) < row.fragments.get_Item(i).getFontSize() * 4) {
                count++;
            } else {
                break;
            }
        }

        return count;
    }

    /**
     * Returns true for an interior "." within ten font sizes of its predecessor. Either the
     * predecessor, the fragment and the next one are all ".", or three "." start at fAt with a
     * third fragment after it.
     */
    public static boolean isDotLeader(int fAt, TableRow row) {
        if (fAt == 0 || fAt == row.fragments.size - 1) {
            return false;
        } else {
            TextFragment2 fragment = row.fragments.get_Item(fAt);
            TextFragment2 prev = row.fragments.get_Item(fAt - 1);
            TextFragment2 next = row.fragments.get_Item(fAt + 1);

            if (fragment.distanceTo(prev) < fragment.getFontSize() * 10) {
                if (ValueConverter.matches(prev.getText(), ".")) {
                    if (fragment.distanceTo(prev) == fragment.distanceTo(prev) && ValueConverter.matches(fragment.getText(), ".") && ValueConverter.matches(next.getText(), ".")) {
                        return true;
                    }
                } else if (fAt < row.fragments.size - 2 && ValueConverter.matches(fragment.getText(), ".") && ValueConverter.matches(next.getText(), ".") && ValueConverter.matches(row.fragments.get_Item(fAt + 2).getText(), ".")) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void recognizeCellsIn(Page2 page, PageLayout layout) {
        recognizeCells(page, layout.rows, layout);
    }

    /**
     * Runs once over all rows; each fragment either joins the current cell or opens a new one
     * linked to its left neighbour.
     */
    public static void recognizeCells(Page2 page, ObjectList<TableRow> rows, PageLayout layout) {
        TimingTracker.start("---- Recognize Cells");
        int rowAt = 0;
        // Set after a dash or dot leader so that the following fragment joins the same cell; it is
        // declared outside the row loop and is not reset between rows.
        boolean isVirtualCell = false;

        // Boxes reaching from the page edges to the first and last fragment of a row
        IntersectingBox left = new IntersectingBox();
        left.left = 0;
        left.right = 0;
        IntersectingBox right = new IntersectingBox();
        right.left = page.width;
        right.right = page.width;

        for (int r = 0; r < rows.size; r++) {
            TableRow row = rows.get_Item(r);
            row.calculateRowMetrics();
            int fAt = 0;
            // This first cell is added to the row only when the fragment at position 0 arrives.
            TableCell cell = new TableCell(layout);

            // Evaluated once before any leader-run fragments are removed from the row.
            boolean validRow = isValidRow(row);

            ObjectList<TextFragment2> fragments = row.fragments;
            for (int i = 0; i < fragments.size; i++) {
                TextFragment2 fragment = fragments.get_Item(i);
                boolean newCell = true;

                // Skip long leader runs
                if (skipLeaderRun(row, fragment, fAt))
                    continue;

                // fAt, not i, is the position in the row, and the check uses the row's current
                // size, which shrinks after removals.
                boolean isLast = fAt == row.fragments.size - 1;

                ObjectList lines;
                if (fAt == 0) {
                    row.addCell(cell);
                    newCell = false;

                    left.top = fragment.top;
                    left.bottom = fragment.bottom;
                    // The first fragment stays in the initial cell; lines between the page edge
                    // and it become its left border candidates.
                    lines = cell.getLinesToLeft(fragment, left, layout.lines);
                } else {
                    TextFragment2 prevFragment = row.fragments.get_Item(fAt - 1);
                    lines = layout.lines.getLinesBetween(prevFragment, fragment, true);

                    // An edge-of-row or bordered neighbour always forces a new cell.
                    boolean prevStyle = prevFragment.isFirstInRow || prevFragment.isLastInRow || prevFragment.hasBorders;

                    if (prevStyle) {
                        newCell = true;
                    } else if (lines.size > 0) {
                        // A ruling line between the fragments closes the current cell on the
                        // right, and newCell stays true.
                        cell.setRightLine(TableLines.getLeftmost(lines));
                    } else {
                        // Following a dash or leader, the fragment stays in the current cell, and
                        // virtual mode continues only while dot leaders continue.
                        if (isVirtualCell) {
                            newCell = false;

                            if (isDotLeader(fAt, row)) {
                                isVirtualCell = true;
                            } else {
                                isVirtualCell = false;
                            }
                        }

                        if (newCell) {
                            // Rows that pass isValidRow keep fragments together; otherwise the
                            // pairwise test against the whole cell decides.
                            if (validRow) {
                                newCell = false;
                            } else {
                                newCell = allCellsFit(fragment, cell);
                            }

                            if (isDashCell(fAt, row) || isDotLeader(fAt, row)) {
                                newCell = false;
                                isVirtualCell = true;
                            }
                        }

                        if (newCell) {
                            // Fragments on the same line, away from the row edges and without
                            // borders on the previous one, stay together.
                            if (fragment.isSameLine(prevFragment) && (!fragment.isFirstInRow && !fragment.isLastInRow && !prevFragment.hasBorders)) {
                                newCell = false;
                            }
                        }
                    }
                }

                if (newCell) {
                    cell = new TableCell(layout);
                    cell.addTextFragment(fragment);

                    if (lines.size > 0) {
                        cell.borderLeft = new BorderStyle2();
                        Object line = TableLines.getRightmost(lines);
                        // The rightmost line between the fragments supplies the new cell's left
                        // border position and colour.
                        cell.borderLeft.X = ValueConverter.getDoubleProperty(line, "Left", true);
                        cell.borderLeft.Color = ValueConverter.toColorRgb(ValueConverter.getObjectProperty(line, "color", true));
                    }
                    int cellCount = row.addCell(cell);
                    // addCell returns the new count, so cellCount - 2 is the cell just before it;
                    // with 3 cells that is index 1. This relies on the first cell having been
                    // added at position 0.
                    cell.cellOnLeft = (TableCell) row.getCells().get_Item(cellCount - 2);
                    // The gap is stored on both sides: a left cell ending at 100 and a new cell
                    // starting at 130 give margins of 30.
                    cell.cellOnLeft.setMaxRightMargin(cell.left - cell.cellOnLeft.right);
                    cell.cellOnLeft.cellOnRight = cell;

                    cell.setMaxLeftMargin(cell.cellOnLeft.getMaxRightMargin());
                } else {
                    cell.addTextFragment(fragment);
                }

                if (isLast) {
                    right.top = fragment.top;
                    right.bottom = fragment.bottom;

                    // For the last fragment, the right box spans to the page width; the leftmost
                    // line found there becomes the right border, and padding is the line's x minus
                    // the cell's right edge.
                    TableBorders.layoutLastCellBorder(cell, right, layout.lines, page.width);
                    ObjectList rightLines = layout.lines.getLinesBetween(fragment, right, false);
                    if (rightLines.size > 0) {
                        cell.borderRight = new BorderStyle2();
                        Object line = TableLines.getLeftmost(rightLines);
                        cell.borderRight.X = ValueConverter.getDoubleProperty(line, "Left", true);
                        cell.borderRight.Color = ValueConverter.toColorRgb(ValueConverter.getObjectProperty(line, "color", true));
                        cell.setPaddingRight(cell.borderRight.X - cell.right);
                    }
                }

                // A fragment's own borders replace any line-derived ones set above.
                if (fragment.hasBorders) {
                    cell.borderLeft = fragment.borderLeft;
                    cell.borderRight = fragment.borderRight;
                    cell.borderTop = fragment.borderTop;
                    cell.borderBottom = fragment.borderBottom;
                }

                fAt++;
            }

            rowAt++;
        }

        TimingTracker.stop();
    }

    /**
     * Removes count fragments starting at fAt when more than seven equal "-" or "." follow this
     * one; true tells the caller to skip the fragment.
     */
    public static boolean skipLeaderRun(TableRow row, TextFragment2 fragment, int fAt) {
        if (ValueConverter.matches(fragment.getText(), "-") || ValueConverter.matches(fragment.getText(), ".")) {
            int count = countRepeats(fragment.getText(), fAt, row);
            if (count > 7) {
                row.fragments.removeRange(fAt, count);
                return true;
            }
        }
        return false;
    }

    public static boolean isMergeCandidate(TextFragment2 f1, TextFragment2 f2, double distance) {
        // The gap limit is 0.73 font size or 3.6 units, whichever passes, so a 12-point f1 allows
        // gaps under 8.76; the fragments must also overlap with a ratio above 1.
        if ((distance < f1.getFontSize() * 0.73 || distance < 3.6) && f1.intersectionRatio((LayoutElement) f2) > 1) {
            if (f1.isBulletLike()) {
                return true;
            }

            if (f1.getWidth() <= f1.getHeight() * 2) {
                return true;
            }

            if (f2.isBulletLike() && (f2.getParagraph().hasLeftIndent() || ValueConverter.matches(f1.getText(), f2.getText()))) {
                return true;
            }
        }

        return false;
    }

    public static void processTable(PageLayout layout) {
        TimingTracker.start("---- Proccess Table ");
        ObjectList<TableRow> rows = layout.rows;
        for (int i = 0; i < rows.size; i++) {
            TableRow row = rows.get_Item(i);
            processRows(row, layout);
        }
        TimingTracker.stop();
    }


    /**
     * For each cell, paragraphs are built before lines are detected, borders laid out and the
     * style flag set; the row's maxLineCount only grows.
     */
    public static void processRows(TableRow row, PageLayout layout) {
        ObjectList cells = row.getCells();
        for (int i = 0; i < cells.size; i++) {
            TableCell cell = (TableCell) cells.get_Item(i);

            processCell(cell, layout);

            row.maxLineCount = NumberUtils.max(row.maxLineCount, cell.textLines.size);
        }
    }


    /**
     * Recomputes only the style flag, and leaves empty and emulated cells out of maxLineCount.
     */
    public static void finishRows(TableRow row) {
        ObjectList cells = row.getCells();
        for (int i = 0; i < cells.size; i++) {
            TableCell cell = (TableCell) cells.get_Item(i);
            finishCell(cell);

            if (!cell.isEmpty && !cell.isEmulation()) {
                row.maxLineCount = NumberUtils.max(row.maxLineCount, cell.textLines.size);
            }
        }
    }

    public static void processCell(TableCell cell, PageLayout layout) {
        CellTextBuilder.buildParagraphs(cell);
        CellLineDetector.detect(cell, layout.lines);

        TableBorders.layoutCellBorders(layout, cell);
        cell.setIsFragmentsFormattingNotEqual(cell.calcIsStylesNotEqual());
    }


    public static void finishCell(TableCell cell) {
        cell.setIsFragmentsFormattingNotEqual(cell.calcIsStylesNotEqual());
    }

    /**
     * Lays out borders for every cell of every row, not only for empty ones.
     */
    public static void processEmptyCells(PageLayout layout) {
        TimingTracker.start("---- proccess Empty Cells ");
        int rowAt = 0;
        ObjectList<TableRow> rows = layout.rows;
        for (int r = 0; r < rows.size; r++) {
            TableRow row = rows.get_Item(r);
            ObjectList cells = row.getCells();
            for (int i = 0; i < cells.size; i++) {
                TableCell cell = (TableCell) cells.get_Item(i);
                TableBorders.layoutCellBorders(layout, cell);
            }
            rowAt++;
        }
        TimingTracker.stop();
    }

    /**
     * For paragraphs flagged hasRtl, refreshes each line's fragment list and reverses the text of
     * flagged fragments. Each call reverses again, so a second call restores the previous order.
     */
    public static void normalizeCellText(PageLayout layout) {
        ObjectList<TableRow> rows = layout.rows;
        for (int r = 0; r < rows.size; r++) {
            TableRow row = rows.get_Item(r);
            ObjectList cells = row.getCells();
            for (int c = 0; c < cells.size; c++) {
                TableCell cell = (TableCell) cells.get_Item(c);
                if (cell.paragraphs != null) {
                    ObjectList paragraphs = cell.paragraphs;
                    for (int p = 0; p < paragraphs.size; p++) {
                        Paragraph2 paragraph = (Paragraph2) paragraphs.get_Item(p);
                        if (paragraph.hasRtl) {
                            ObjectList textLines = paragraph.textLines;
                            for (int l = 0; l < textLines.size; l++) {
                                TextLine line = (TextLine) textLines.get_Item(l);
                                line.fragments = line.getFragments();
                                ObjectList lineFragments = line.fragments;
                                for (int f = 0; f < lineFragments.size; f++) {
                                    TextFragment2 fragment = (TextFragment2) lineFragments.get_Item(f);
                                    // Right-to-left text is stored reversed
                                    if (fragment.needsNormalize) {
                                        fragment.setValue(TextUtils.reverse(fragment.getText()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
