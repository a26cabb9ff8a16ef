/*
 * Writes a section's multi-column layout as CSS column properties on the output element's id rule.
 * Single-column sections produce nothing. Otherwise it adds word breaking and the column count, a
 * thin solid rule when the source draws lines between columns, and one column width and one gap.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WordWrap;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnCount;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnGap;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnRuleStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnRuleWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnWidth;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.layout4.Section;
import com.belvovio.editor.internal.layout4.TextColumn;
import com.belvovio.editor.internal.layout4.TextColumnCollection;

import java.util.Arrays;

public class SectionColumnsConverter {

    /**
     * Only oneSection is checked first. The element and stylesheet are checked only when there are
     * several columns, so both may be null for a single-column section.
     */
    public static void writeColumns(Section oneSection, ContainerElement basementElement, CssStylesheet outputStylesheet) {
        if (oneSection == null)
            throw new NullPointerException("oneSection");
        if (!hasMultipleColumns(oneSection)) {
            return;
        }

        if (basementElement == null)
            throw new NullPointerException("basementElement");
        if (outputStylesheet == null)
            throw new NullPointerException("outputStylesheet");

        TextColumnCollection columnsList = oneSection.getPageSetup().getTextColumns();
        int columnCount = columnsList.getCount();

        CssDeclarationBlock block = com.belvovio.editor.htmlcss.StyleRuleHelper.applyIdRule(basementElement, null, outputStylesheet);
        block.addItem(WordWrap.BREAK_WORD.copy());
        block.addItem(ColumnCount.fromCount((byte) columnCount).copy());

        if (columnsList.getLineBetween()) {
            block.addItem(ColumnRuleStyle
                    .fromKeyword(BorderStyle2.SOLID.copy())
                    .copy());
            block.addItem(ColumnRuleWidth.THIN.copy());
        }
        // Evenly spaced columns take their width and spacing straight from the collection.
        if (columnsList.getEvenlySpaced()) {
            double width = columnsList.getWidth();
            double spaceBetween = columnsList.getSpacing();
            block.addItem(ColumnWidth
                    .fromLength(Length.fromValueWithUnit(width, (byte) 7).Clone())
                    .copy());
            block.addItem(ColumnGap
                    .fromLength(Length.fromValueWithUnit(spaceBetween, (byte) 7).Clone())
                    .copy());
        } else {
            // n columns have n-1 gaps, so the last column's space-after value is never read.
            Double[] columnWidth = new Double[columnCount];
            Double[] columnSpace = new Double[columnCount - 1];
            for (int i = 0; i < columnCount; i++) {
                TextColumn column = columnsList.get(i);
                columnWidth[i] = (double) column.getWidth();
                if (i < columnCount - 1) {
                    columnSpace[i] = (double) column.getSpaceAfter();
                }
            }

            // Unequal columns are written with their average width and gap:
            double w = CollectionUtils.average(Arrays.asList(columnWidth));
            // Example: widths 2, 3, 4 and gaps 0.5, 1.0 give a width of 3 and a gap of 0.75. The
            // count is at least 2 here, so the gap list is never empty.
            double s = CollectionUtils.average(Arrays.asList(columnSpace));
            block.addItem(ColumnWidth
                    .fromLength(Length.fromValueWithUnit(w, (byte) 7).Clone())
                    .copy());
            block.addItem(ColumnGap
                    .fromLength(Length.fromValueWithUnit(s, (byte) 7).Clone())
                    .copy());
        }
    }

    /**
     * Returns true only for more than one column.
     */
    private static boolean hasMultipleColumns(Section oneSection) {
        return oneSection.getPageSetup().getTextColumns().getCount() > 1;
    }
}
