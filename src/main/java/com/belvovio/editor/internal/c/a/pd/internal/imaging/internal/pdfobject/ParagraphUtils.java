/*
 * Compares and copies the two settings objects a text run carries: ProcessingOptions for paragraph
 * settings and GraphicsOptions for character style. The equality tests treat doubles as equal when
 * they differ by less than 1e-5 and match every other field exactly. The copy methods assign field
 * by field from source to destination. paragraphsEqual checks the same 21 fields that
 * copyParagraph writes, and stylesEqual checks the same 24 fields that copyStyle writes.
 */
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
        // The && chain stops at the first mismatch, so later getters are not called. Worked
        // example: thresholds 0.5 and 0.500004 differ by 4e-6, which is below EPSILON, so they
        // pass. Thresholds 0.5 and 0.50002 differ by 2e-5, so they fail. Ints and booleans use ==,
        // so a stride of 4 against 5 fails at once.
        return first.getPriority() == second.getPriority() && first.isVisible() == second.isVisible() && ExtendedMath.abs(first.getThreshold() - second.getThreshold()) < EPSILON && first.isLocked() == second.isLocked() && first.getStride() == second.getStride() && first.isReadOnly() == second.isReadOnly() && ExtendedMath.abs(first.getScale() - second.getScale()) < EPSILON && ArrayHelper2.arrayEquals(first.getPoints(), second.getPoints()) && first.isEnabled() == second.isEnabled() && first.getRows() == second.getRows() && ExtendedMath.abs(first.getMinimum() - second.getMinimum()) < EPSILON && ExtendedMath.abs(first.getMaximum() - second.getMaximum()) < EPSILON && ExtendedMath.abs(first.getOffsetX() - second.getOffsetX()) < EPSILON && ExtendedMath.abs(first.getOffsetY() - second.getOffsetY()) < EPSILON && first.getIndex() == second.getIndex() && first.getCapacity() == second.getCapacity() && first.getColumns() == second.getColumns() && first.getDepth() == second.getDepth() && ArrayHelper2.arrayEquals(first.getValues(), second.getValues()) && ExtendedMath.abs(first.getOpacity() - second.getOpacity()) < EPSILON && ArrayHelper2.arrayEquals(first.getBounds(), second.getBounds());
    }

    /**
     * The ternaries stop at the first mismatch. The literal 1.0E-5 equals EPSILON, so change both
     * together.
     */
    public static boolean stylesEqual(GraphicsOptions first, GraphicsOptions second) {
        // Each ">= 1.0E-5 ? false" is the negation of the "< EPSILON" test in paragraphsEqual, so
        // both methods use the same tolerance. Example: font sizes 12.0 and 12.000009 differ by
        // 9e-6 and pass, while 12.0 and 12.0001 fail. Colours go through Color2.op_Equality rather
        // than ==. The innermost test, on baseline shift, gives the result only when all 23
        // earlier tests passed.
        return !Color2.op_Equality(first.getFillColor(), second.getFillColor()) ? false : (first.getAutoLeading() != second.getAutoLeading() ? false : (ExtendedMath.abs(first.getFontSize() - second.getFontSize()) >= 1.0E-5D ? false : (first.getHindiNumbers() != second.getHindiNumbers() ? false : (first.getKerning() != second.getKerning() ? false : (first.getAutoKerning() != second.getAutoKerning() ? false : (ExtendedMath.abs(first.getLeading() - second.getLeading()) >= 1.0E-5D ? false : (!Color2.op_Equality(first.getStrokeColor(), second.getStrokeColor()) ? false : (first.getTracking() != second.getTracking() ? false : (first.getFont() != second.getFont() ? false : (first.getFauxBold() != second.getFauxBold() ? false : (first.getFauxItalic() != second.getFauxItalic() ? false : (first.getUnderline() != second.getUnderline() ? false : (first.getStrikethrough() != second.getStrikethrough() ? false : (first.getFontBaseline() != second.getFontBaseline() ? false : (first.getFontCaps() != second.getFontCaps() ? false : (first.getLigatures() != second.getLigatures() ? false : (first.getDLigatures() != second.getDLigatures() ? false : (first.getContextualAlternates() != second.getContextualAlternates() ? false : (first.getFractions() != second.getFractions() ? false : (first.getLanguage() != second.getLanguage() ? false : (ExtendedMath.abs(first.getVerticalScale() - second.getVerticalScale()) >= 1.0E-5D ? false : (ExtendedMath.abs(first.getHorizontalScale() - second.getHorizontalScale()) >= 1.0E-5D ? false : ExtendedMath.abs(first.getBaselineShift() - second.getBaselineShift()) < 1.0E-5D))))))))))))))))))))));
    }

    /**
     * Only the fill and stroke colors go through Clone(). Everything else is assigned directly;
     * the read-only Font and Language go through applyFont and applyLanguage.
     */
    public static void copyStyle(GraphicsOptions destination, GraphicsOptions source) {
        // Writes the same 24 fields that stylesEqual tests, so a new style field must be added in
        // both places. If the source's fill or stroke colour is null, the Clone() call throws
        // NullPointerException. By then the fields written before it, such as font size and font,
        // are already overwritten.
        destination.setFontSize(source.getFontSize());
        destination.applyFont(source.getFont());
        destination.setAutoLeading(source.getAutoLeading());
        destination.setLeading(source.getLeading());
        destination.setTracking(source.getTracking());
        destination.setAutoKerning(source.getAutoKerning());
        destination.setKerning(source.getKerning());
        // The destination gets the object Clone() returns, not the source's own colour reference.
        // Every other value in this method is passed straight through.
        destination.setFillColor(source.getFillColor().Clone());
        destination.setStrokeColor(source.getStrokeColor().Clone());
        destination.applyLanguage(source.getLanguage());
        destination.setHindiNumbers(source.getHindiNumbers());
        destination.setFauxBold(source.getFauxBold());
        destination.setFauxItalic(source.getFauxItalic());
        destination.setUnderline(source.getUnderline());
        destination.setStrikethrough(source.getStrikethrough());
        destination.setFontBaseline(source.getFontBaseline());
        destination.setBaselineShift(source.getBaselineShift());
        destination.setFontCaps(source.getFontCaps());
        destination.setLigatures(source.getLigatures());
        destination.setDLigatures(source.getDLigatures());
        destination.setFractions(source.getFractions());
        destination.setContextualAlternates(source.getContextualAlternates());
        destination.setVerticalScale(source.getVerticalScale());
        destination.setHorizontalScale(source.getHorizontalScale());
    }

    /**
     * If a set throws partway, for example setPoints rejecting a bad array, the fields before it
     * are already overwritten. Arrays are passed by reference, so a ParagraphProperties
     * destination shares them with the source.
     */
    public static void copyParagraph(ProcessingOptions destination, ProcessingOptions source) {
        // Order matters only on failure: a setter that throws leaves the earlier fields copied and
        // the later ones untouched. A null source throws at this first getter, before anything is
        // written.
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
        // Values and bounds, like points, go over as the same references the source's getters
        // return.
        destination.setValues(source.getValues());
        destination.setOpacity(source.getOpacity());
        destination.setBounds(source.getBounds());
    }
}
