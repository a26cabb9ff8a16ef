package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Calculates list indentation properties.
 */
final class ListIndentMetrics {
    private Paragraph paragraph;
    private double leftIndent;
    private double labelStart;
    private double tabStop;
    private double tabWidth;
    private double labelWidth;
    private boolean autoLabelWidth;

    // Private constructor. Will be used in Create method.
    private ListIndentMetrics(Paragraph paragraph) {
        this.paragraph = paragraph;
    }

    final double measureText(String text) {
        return ListIndentMetrics.measureLabel(this.paragraph, text);
    }

    /**
     * The left indent.
     */
    final double getLeftIndent() {
        return leftIndent;
    }

    /**
     * The label start position.
     */
    final double getLabelStart() {
        return labelStart;
    }

    /**
     * The tab stop position after the label.
     */
    final double getTabStop() {
        return tabStop;
    }

    /**
     * The label width.
     */
    final double getLabelWidth() {
        return labelWidth;
    }

    /**
     * Whether the label width was taken from the bullet shape.
     */
    final boolean isAutoLabelWidth() {
        return autoLabelWidth;
    }

    /**
     * The tab stop width after the label.
     */
    final double getTabWidth() {
        return tabWidth;
    }

    /**
     * Creates a ListIndentMetrics object for the paragraph.
     */
    static ListIndentMetrics ofParagraph(Paragraph paragraph) {
        // Uses level 1.
        return ListIndentMetrics.create(paragraph, 1);
    }

    /**
     * Creates a ListIndentMetrics object for the specified level.
     */
    static ListIndentMetrics create(Paragraph paragraph, int ilvl) {
        ParagraphListInfo listInfo = ParagraphListInfo.forLevels(paragraph,
                paragraph.getProperty(259), paragraph.getProperty(275), ilvl);
        listInfo.isListItem();

        double firstLineIndent = listInfo.getFirstLineIndent();
        double leftIndentInPt = listInfo.getLeftIndent();
        double bulletWidth = ListIndentMetrics.computeBulletWidth(listInfo);
        double labelWidth = bulletWidth;
        // A zero bullet width means no picture bullet, so the label text is measured instead.
        if (NumberUtil.isZero(bulletWidth)) {
            labelWidth = ListIndentMetrics.measureLabel(paragraph, listInfo.getLabelString());
        }
        double labelOffset = 0d;
        // Example: labelWidth 20 gives offset 20 for alignment 0, 10 for 1 and 0 for 2. Any other
        // alignment throws.
        switch (listInfo.getListLevel().getAlignment()) {
            case 0: // Full label width.
                labelOffset = labelWidth;
                break;
            case 1: // Half of the label width.
                labelOffset = labelWidth / 2;
                break;
            case 2: // No offset.
                break;
            default:
                throw new IllegalArgumentException();
        }

        // Example: left 36, first line -18, offset 10 gives labelEndPos 28.
        double labelEndPos = leftIndentInPt + firstLineIndent + labelOffset;
        double tabStopPos;
        switch (listInfo.getTrailingCharacter()) {
            // Unknown trailing-character values are handled like 2, so the tab width is 0.
            default:
            case 2: // Content starts immediately after the number.
                tabStopPos = labelEndPos;
                break;
            case 1: // Space between the number and the text.
                tabStopPos = labelEndPos + ListIndentMetrics.measureLabel(paragraph, " ");
                break;
            case 0: // Tab stop between the number and the text.
                tabStopPos = leftIndentInPt; // If no user defined tab position defined after label end, then default to indent position
                // The first tab stop at or past the label end wins, in the order returned. If none
                // is found, tabStopPos stays at the left indent.
                for (TabStopInfo tab : NodeTypeChecker.getTabStops(paragraph, true, ilvl)) {
                    if (tab.getPosition() >= labelEndPos) {
                        tabStopPos = tab.getPosition();
                        break;
                    }
                }
                break;
        }

        ListIndentMetrics indentMetrics = new ListIndentMetrics(paragraph);
        indentMetrics.leftIndent = leftIndentInPt;
        indentMetrics.tabStop = tabStopPos;
        // Example: labelEndPos 28, labelWidth 20 gives labelStart 8.
        indentMetrics.labelStart = labelEndPos - labelWidth;
        // Example: tab stop 36, labelEndPos 28 gives 8. This can be negative in case 0 when the
        // left indent lies before the label end and no tab stop follows it.
        indentMetrics.tabWidth = tabStopPos - labelEndPos;
        indentMetrics.labelWidth = labelWidth;
        indentMetrics.autoLabelWidth = !NumberUtil.isZero(bulletWidth);
        return indentMetrics;
    }

    private static double measureLabel(Paragraph paragraph, String text) {
        paragraph.getListLabel();
        Font font = paragraph.getListLabel().getFont();
        double fontSize = font.getSize();
        // The negated test also catches NaN, not just zero and negative sizes.
        if (!(fontSize > 0)) {
            fontSize = 10.0; // Default size when the label font has none.
        }

        ClusterContext cluster = paragraph.getDocument().getLayoutCache()
                .findCluster(font.getName(), (float) fontSize, font.getBoldItalicBits());
        return cluster.measureWidth(text);
    }

    private static double computeBulletWidth(ParagraphListInfo listInfo) {
        double bulletWidth = 0d;
        ShapeBase bullet = listInfo.getShape();
        double bulletSize = listInfo.getLabelFont().getSize();
        if (bullet != null && bulletSize > 0) {
            float size = (float) bulletSize;
            // The bullet must be a Shape.
            Shape shape = (Shape) bullet;
            long size3 = bullet.getBoundsInPointsRect().getSizePacked();
            float scale = size / UnitConverter.unitScale(size3);
            // The low 32 bits of the packed size are read as a float width and scaled by label
            // font size divided by unitScale.
            bulletWidth = Float.intBitsToFloat((int) size3) * scale;
        }
        return bulletWidth;
    }
}
