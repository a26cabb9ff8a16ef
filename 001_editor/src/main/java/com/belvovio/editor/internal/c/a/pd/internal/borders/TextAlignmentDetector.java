/*
 * Sets a table cell's horizontal alignment from several sources: its paddings and margins, its
 * counts of left, right and centred lines, the cell above it, the line edges of its first
 * paragraph, and the page layout. applyAlignment is the entry point and acts only on cells whose
 * alignment is still None. It tries its rules in a fixed order, and the first rule that returns
 * settles the result. Rules that set a value without returning can still be replaced by the
 * right-edge check at the end. detectAlignment and detectParagraphAlignment are static helpers
 * that return a value and do not change the cell.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.pdf.internal.layout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;

public class TextAlignmentDetector extends BaseObject {
    public TextAlignmentDetector(Context context) {
    }

    public TextAlignmentDetector() {
        register(this);
    }

    protected static void register(TextAlignmentDetector type) {


    }

    /**
     * Compares left and right padding. A zero left padding falls back to the minimum left margin,
     * and Left comes back at once when that is also zero or when right padding is zero. Paddings
     * within driftPercent of each other mean Center. Otherwise a larger left padding means Right.
     * For example, left 60 and right 10 give Right whenever withinPercent rejects them at 29.
     */
    public static HorizontalAlignment2 detectAlignment(TableCell cell, int driftPercent) {
        double paddingLeft = cell.getPaddingLeft();
        double paddingRight = cell.getPaddingRight();
        if (paddingLeft == 0) {
            if (cell.getMinLeftMargin() == 0) {
                return HorizontalAlignment2.Left;
            }
            paddingLeft = cell.getMinLeftMargin();
        }
        if (paddingRight == 0)
            return HorizontalAlignment2.Left;

        if (NumberUtils.withinPercent(paddingLeft, paddingRight, driftPercent))
            return HorizontalAlignment2.Center;
        if (paddingLeft > paddingRight)
            return HorizontalAlignment2.Right;
        return HorizontalAlignment2.Left;
    }

    public static void applyAlignment(TableCell cell) {
        int driftPercent;
        if (cell.horizontalAlignment != HorizontalAlignment2.None)
            return;
        cell.getMaxMediumSymbolWidth();

        // A zero padding makes the ratio Infinity, or NaN when both paddings are zero, and either
        // fails the < 1.2 test. So the Center shortcut needs two positive paddings, such as 11 and
        // 10, giving a ratio of 1.1.
        if (cell.borderLeft != null && cell.borderRight != null) {
            if (Math.max(cell.getPaddingLeft(), cell.getPaddingRight()) / Math.min(cell.getPaddingLeft(), cell.getPaddingRight()) < 1.2 && (
                    cell.getAlignmentCounts().getLeftCount() < cell.getAlignmentCounts().getRightCount() ||
                            NumberUtils.max(cell.getAlignmentCounts().getLeftCount(), cell.getAlignmentCounts().getRightCount()) == cell.getAlignmentCounts().getCenterCount() ||
                            NumberUtils.relativeRatio(cell.getAlignmentCounts().getLeftCount(), cell.getAlignmentCounts().getRightCount()) < 1)) {
                cell.horizontalAlignment = HorizontalAlignment2.Center;
                return;
            }
            // Returns with the alignment still None, skipping every later rule, whenever a
            // bordered cell has less left padding than right padding.
            if (cell.getPaddingLeft() < cell.getPaddingRight())
                return;

        }

        // Copies a Right or Center alignment from the cell above only when neither cell belongs to
        // a paragraph and the matching edge, or the centre, lines up.
        if ((cell.cellOnTop != null) && !cell.isPartOfParagraph() && !cell.cellOnTop.isPartOfParagraph()) {
            if (cell.cellOnTop.horizontalAlignment == HorizontalAlignment2.Right && NumberUtils.nearlyEqual(cell.right, cell.cellOnTop.right, null)) {
                cell.horizontalAlignment = HorizontalAlignment2.Right;
                return;
            }
            if (cell.cellOnTop.horizontalAlignment == HorizontalAlignment2.Center && NumberUtils.nearlyEqual(cell.getCenterX(), cell.cellOnTop.getCenterX(), null)) {
                cell.horizontalAlignment = HorizontalAlignment2.Center;
                return;
            }
        }
        // Multi-line text in the first paragraph is judged by its line edges. A None result falls
        // through to the count-based rules.
        if ((cell.isPartOfParagraph()) && (cell.paragraphs.count > 0) && (cell.paragraphs.get(0).textLines.count > 1)) {
            HorizontalAlignment2 alignment = detectParagraphAlignment(cell.paragraphs.get(0), cell);
            if (alignment != HorizontalAlignment2.None) {
                cell.horizontalAlignment = alignment;
                return;
            }
        }
        PageLayout pageLayout = cell.getParentRow().pageLayout;
        // Justify needs both left and right counts to be positive and each at least one less than
        // the table's row count, in a full-width row. With 5 rows and a page 600 wide, each count
        // must be at least 4 and the cell wider than 420.
        if (cell.getAlignmentCounts().getRightCount() > 0 && cell.getAlignmentCounts().getRightCount() >= cell.getParentRow().table.rows.count - 1 &&
                cell.getAlignmentCounts().getLeftCount() > 0 && cell.getAlignmentCounts().getLeftCount() >= cell.getParentRow().table.rows.count - 1 && (cell.getParentRow().fullWidth)) {
            if (cell.getWidth() > pageLayout.getWidth() * 0.7) {
                cell.horizontalAlignment = HorizontalAlignment2.Justify;
                return;
            }
        }
        // && binds tighter than ||, so this branch runs when all three counts are equal, or when
        // the cell is part of a paragraph regardless of its counts.
        if (cell.getAlignmentCounts().getLeftCount() == cell.getAlignmentCounts().getRightCount() &&
                cell.getAlignmentCounts().getLeftCount() == cell.getAlignmentCounts().getCenterCount() || cell.isPartOfParagraph()) {
            if ((cell.cellOnTop != null) && ((cell.cellOnTop.horizontalAlignment == HorizontalAlignment2.Justify))) {
                if ((!cell.hasRtl && NumberUtils.nearlyEqual(cell.left, cell.cellOnTop.left, null)) || (cell.hasRtl && NumberUtils.nearlyEqual(cell.right, cell.cellOnTop.right, null))) {
                    cell.horizontalAlignment = HorizontalAlignment2.Justify;
                }
                // Returns even when the edge does not match, which leaves the alignment None.
                return;
            }
            driftPercent = 29;

            cell.horizontalAlignment = detectAlignment(cell, driftPercent);
        } else if (cell.getAlignmentCounts().getLeftCount() > cell.getAlignmentCounts().getRightCount() && cell.getAlignmentCounts().getLeftCount() > cell.getAlignmentCounts().getCenterCount()) {
            cell.horizontalAlignment = HorizontalAlignment2.Left;
        } else if (cell.getAlignmentCounts().getRightCount() > cell.getAlignmentCounts().getLeftCount() && cell.getAlignmentCounts().getRightCount() >= cell.getAlignmentCounts().getCenterCount()) {
            // On a right/center tie, a Left answer from detectAlignment is never kept. It becomes
            // Right when the text sits more than 5 in from the left with no right margin, and
            // Center otherwise.
            if (cell.getAlignmentCounts().getRightCount() == cell.getAlignmentCounts().getCenterCount()) {
                cell.horizontalAlignment = detectAlignment(cell, 29);

                if (cell.horizontalAlignment == HorizontalAlignment2.Left) {
                    if (cell.getMinLeftMargin() > 5 && cell.getMinRightMargin() == 0)
                        cell.horizontalAlignment = HorizontalAlignment2.Right;
                    else
                        cell.horizontalAlignment = HorizontalAlignment2.Center;
                }
            } else
                cell.horizontalAlignment = HorizontalAlignment2.Right;
        } else if (cell.getAlignmentCounts().getCenterCount() > cell.getAlignmentCounts().getRightCount() && cell.getAlignmentCounts().getCenterCount() > cell.getAlignmentCounts().getLeftCount())
            cell.horizontalAlignment = HorizontalAlignment2.Center;

        // Runs after every branch that did not return, so it can replace Left, Center or Justify.
        // It sets Right for a cell flush with the page's right edge whose left edge sits away from
        // the page's left edge and which isSpacedOut does not flag.
        if (matchesRightEdge(cell, pageLayout))
            if (hasDifferentLeftEdge(cell, pageLayout) && !isSpacedOut(cell))
                cell.horizontalAlignment = HorizontalAlignment2.Right;
    }

    public static boolean matchesRightEdge(TableCell cell, PageLayout layout) {
        // Passes null as the tolerance, so NumberUtils.nearlyEqual is given no explicit tolerance.
        return NumberUtils.nearlyEqual(cell.right, layout.right, null);
    }

    public static boolean hasDifferentLeftEdge(TableCell cell, PageLayout layout) {
        // The tolerance is a tenth of the page width. On a 600-wide page, left edges more than 60
        // apart count as different.
        return !NumberUtils.nearlyEqual(cell.left, layout.left, layout.getWidth() / 10);
    }

    public static boolean isSpacedOut(TableCell cell) {
        // Returns true when left-aligned lines outnumber right-aligned ones, which blocks the
        // Right override. Otherwise it returns true only when the largest left margin is under
        // three medium symbol widths, for example under 18 when that width is 6.
        if (cell.getAlignmentCounts().getLeftCount() <= cell.getAlignmentCounts().getRightCount())
            return cell.getMaxLeftMargin() < cell.getMaxMediumSymbolWidth() * 3;
        else
            return true;
    }

    public static HorizontalAlignment2 detectParagraphAlignment(Paragraph2 paragraph, TableCell cell) {
        boolean isLeftSame,isRightSame,isCenterSame,isFirstLine;
        double leftEdge, centerEdge, rightEdge;
        // A single line gives no edge evidence, so the caller moves on to its other rules.
        if (paragraph.textLines.count == 1) {
            return HorizontalAlignment2.None;
        } else if (paragraph.textLines.count == 2) {
            isLeftSame = true;
            isRightSame = true;
            isCenterSame = true;
            double driftPercent = paragraph.textLines.get(0).getHeight() / 6;
            if (!NumberUtils.nearlyEqual(paragraph.textLines.get(0).left, paragraph.textLines.get(1).left, driftPercent))
                isLeftSame = false;
            if (!NumberUtils.nearlyEqual(paragraph.textLines.get(0).right, paragraph.textLines.get(1).right, driftPercent))
                isRightSame = false;
            if (!NumberUtils.nearlyEqual(paragraph.textLines.get(0).getCenterX(), paragraph.textLines.get(1).getCenterX(), driftPercent))
                isCenterSame = false;
            if (isLeftSame && isRightSame)
                return HorizontalAlignment2.Justify;
            else if (isCenterSame && !isLeftSame)
                return HorizontalAlignment2.Center;
            else if (isRightSame && !cell.hasRtl)
                return HorizontalAlignment2.Right;
            else if (isLeftSame && cell.hasRtl)
                return HorizontalAlignment2.Left;
            else
                return HorizontalAlignment2.None;
        } else {

            // For three or more lines the tolerance widens to height / 2.1. The first line fixes
            // the trailing edge (right, or left in RTL) and the centre. The second line fixes the
            // leading edge, so an indented first line does not break the leading-edge match. The
            // last line is left out of the trailing-edge test, so a short final line can still
            // give Justify or Right. This branch never returns None.
            isLeftSame = true;
            isRightSame = true;
            isCenterSame = true;
            isFirstLine = true;

            leftEdge = 0;
            rightEdge = 0;
            centerEdge = 0;
            int countChecked = 0;
            for (int index = 0; index < paragraph.textLines.count; index++) {
                TextLine line = (TextLine) paragraph.textLines.get(index);
                // countChecked rises once per line, including the first, so it always equals index
                // here.
                boolean isLastItem = countChecked == paragraph.textLines.count - 1;
                double driftPercent = line.getHeight() / 2.1;
                if (isFirstLine) {
                    if (cell.hasRtl)
                        leftEdge = line.left;
                    else
                        rightEdge = line.right;
                    centerEdge = line.getCenterX();
                    isFirstLine = false;
                    countChecked++;
                    continue;
                }
                if (countChecked == 1) {
                    if (cell.hasRtl)
                        rightEdge = line.right;
                    else
                        leftEdge = line.left;
                } else {
                    if (cell.hasRtl) {
                        if (isRightSame)
                            if (!NumberUtils.nearlyEqual(rightEdge, line.right, driftPercent))
                                isRightSame = false;
                    } else {
                        if (isLeftSame) {
                            if (!NumberUtils.nearlyEqual(leftEdge, line.left, driftPercent))
                                isLeftSame = false;
                        }
                    }
                }
                if (!isLastItem) {
                    if (cell.hasRtl) {
                        if (isLeftSame) {
                            if (!NumberUtils.nearlyEqual(leftEdge, line.left, driftPercent))
                                isLeftSame = false;
                        }
                    } else {
                        if (isRightSame)
                            if (!NumberUtils.nearlyEqual(rightEdge, line.right, driftPercent))
                                isRightSame = false;
                    }
                }
                if (isCenterSame)
                    if (!NumberUtils.nearlyEqual(centerEdge, line.getCenterX(), driftPercent))
                        isCenterSame = false;
                countChecked++;
            }
            if (isLeftSame && isRightSame)
                return HorizontalAlignment2.Justify;
            else if (isCenterSame)
                return HorizontalAlignment2.Center;
            else if (isRightSame)
                return HorizontalAlignment2.Right;
            else return HorizontalAlignment2.Left;
        }
    }
}
