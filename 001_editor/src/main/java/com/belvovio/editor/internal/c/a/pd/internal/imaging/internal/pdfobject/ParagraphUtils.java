package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;

/**
 * Static helpers only. The private constructor blocks instances.
 */
public final class ParagraphUtils {
    /**
     * Doubles closer than this count as equal. For example, 1.2 and 1.200005 match. The test is
     * not transitive.
     */
    private static final double EPSILON = 0.00001;

    private ParagraphUtils() {
    }

    /**
     * Must cover every field that copyParagraph copies. Ints and booleans must match exactly,
     * doubles within EPSILON, and arrays through arrayEquals. A null argument throws
     * NullPointerException.
     */
    public static boolean paragraphsEqual(ProcessingOptions first, ProcessingOptions second) {
        return first.getPriority() == second.getPriority() && first.isVisible() == second.isVisible() && ExtendedMath.abs(first.getThreshold() - second.getThreshold()) < EPSILON && first.isLocked() == second.isLocked() && first.getStride() == second.getStride() && first.isReadOnly() == second.isReadOnly() && ExtendedMath.abs(first.getScale() - second.getScale()) < EPSILON && ArrayHelper2.arrayEquals(first.getPoints(), second.getPoints()) && first.isEnabled() == second.isEnabled() && first.getRows() == second.getRows() && ExtendedMath.abs(first.getMinimum() - second.getMinimum()) < EPSILON && ExtendedMath.abs(first.getMaximum() - second.getMaximum()) < EPSILON && ExtendedMath.abs(first.getOffsetX() - second.getOffsetX()) < EPSILON && ExtendedMath.abs(first.getOffsetY() - second.getOffsetY()) < EPSILON && first.getIndex() == second.getIndex() && first.getCapacity() == second.getCapacity() && first.getColumns() == second.getColumns() && first.getDepth() == second.getDepth() && ArrayHelper2.arrayEquals(first.getValues(), second.getValues()) && ExtendedMath.abs(first.getOpacity() - second.getOpacity()) < EPSILON && ArrayHelper2.arrayEquals(first.getBounds(), second.getBounds());
    }

    /**
     * The ternaries stop at the first mismatch. The literal 1.0E-5 equals EPSILON, so change both
     * together.
     */
    public static boolean stylesEqual(GraphicsOptions first, GraphicsOptions second) {
        return !Color2.op_Equality(first.getColor(), second.getColor()) ? false : (first.isSmooth() != second.isSmooth() ? false : (ExtendedMath.abs(first.getAngle() - second.getAngle()) >= 1.0E-5D ? false : (first.isVisible() != second.isVisible() ? false : (first.getHeight() != second.getHeight() ? false : (first.getDepth() != second.getDepth() ? false : (ExtendedMath.abs(first.getRatio() - second.getRatio()) >= 1.0E-5D ? false : (!Color2.op_Equality(first.getBackground(), second.getBackground()) ? false : (first.getWidth() != second.getWidth() ? false : (first.getCount() != second.getCount() ? false : (first.isLocked() != second.isLocked() ? false : (first.isReversed() != second.isReversed() ? false : (first.isTransparent() != second.isTransparent() ? false : (first.isClipped() != second.isClipped() ? false : (first.getOffset() != second.getOffset() ? false : (first.getPriority() != second.getPriority() ? false : (first.isEnabled() != second.isEnabled() ? false : (first.isSelected() != second.isSelected() ? false : (first.isHidden() != second.isHidden() ? false : (first.isAutoScale() != second.isAutoScale() ? false : (first.getLevel() != second.getLevel() ? false : (ExtendedMath.abs(first.getMinValue() - second.getMinValue()) >= 1.0E-5D ? false : (ExtendedMath.abs(first.getMaxValue() - second.getMaxValue()) >= 1.0E-5D ? false : ExtendedMath.abs(first.getScale() - second.getScale()) < 1.0E-5D))))))))))))))))))))));
    }

    /**
     * Only the font name and tab stops go through Clone(). Everything else is assigned directly.
     */
    public static void copyStyle(ParagraphStyle destination, ParagraphStyle source) {
        destination.setFontName(source.getFontName().Clone());
        destination.setLineSpacing(source.getLineSpacing());
        destination.setAlignment(source.getAlignment());
        destination.setKeepTogether(source.isKeepTogether());
        destination.setRightIndent(source.getRightIndent());
        destination.setBold(source.isBold());
        destination.setFontSize(source.getFontSize());
        destination.setTabStops(source.getTabStops().Clone());
        destination.setBorderWidth(source.getBorderWidth());
        destination.setSpacingBefore(source.getSpacingBefore());
        destination.setSpacingAfter(source.getSpacingAfter());
        destination.setFirstLine(source.getFirstLine());
        destination.setHangingIndent(source.getHangingIndent());
        destination.setOutlineLevel(source.getOutlineLevel());
        destination.setWordSpacing(source.getWordSpacing());
        destination.setColumnCount(source.getColumnCount());
        destination.setUnderline(source.isUnderline());
        destination.setStrikeout(source.isStrikeout());
        destination.setVisible(source.isVisible());
        destination.setCapitalized(source.isCapitalized());
        destination.setMinimumSize(source.getMinimumSize());
        destination.setMaximumSize(source.getMaximumSize());
        destination.setLeftIndent(source.getLeftIndent());
        destination.setItalic(source.isItalic());
    }

    /**
     * If a set throws partway, for example setPoints rejecting a bad array, the fields before it
     * are already overwritten. Arrays are passed by reference, so a ParagraphProperties
     * destination shares them with the source.
     */
    public static void copyParagraph(ProcessingOptions destination, ProcessingOptions source) {
        destination.setPriority(source.getPriority());
        destination.setVisible(source.isVisible());
        destination.setThreshold(source.getThreshold());
        destination.setLocked(source.isLocked());
        destination.setStride(source.getStride());
        destination.setReadOnly(source.isReadOnly());
        destination.setScale(source.getScale());
        destination.setPoints(source.getPoints());
        destination.setEnabled(source.isEnabled());
        destination.setRows(source.getRows());
        destination.setMinimum(source.getMinimum());
        destination.setMaximum(source.getMaximum());
        destination.setOffsetX(source.getOffsetX());
        destination.setOffsetY(source.getOffsetY());
        destination.setIndex(source.getIndex());
        destination.setCapacity(source.getCapacity());
        destination.setColumns(source.getColumns());
        destination.setDepth(source.getDepth());
        destination.setValues(source.getValues());
        destination.setOpacity(source.getOpacity());
        destination.setBounds(source.getBounds());
    }
}
