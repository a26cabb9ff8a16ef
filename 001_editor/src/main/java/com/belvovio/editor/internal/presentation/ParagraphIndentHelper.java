/*
 * Computes horizontal text positions of a paragraph from its left margin, first-line indent and
 * numbering, and optionally changes a string's case.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.globalization.MathHelper;

class ParagraphIndentHelper {

    /**
     * A negative indent pulls the margin left but never below 0: margin 40 with indent -10 gives
     * 30; margin 20 with indent -30 gives 0.
     */
    public static float getLeftMarginWithIndent(ParagraphEffectiveData paragraphEffectiveData) {
        if (paragraphEffectiveData.getIndent() >= 0.0F) {
            return paragraphEffectiveData.getMarginLeft();
        } else {
            float effectiveMarLeft = paragraphEffectiveData.getMarginLeft() + paragraphEffectiveData.getIndent();
            return effectiveMarLeft >= 0.0F ? effectiveMarLeft : 0.0F;
        }
    }

    public static String applyCase(String value, boolean isCaps) {
        if (isCaps) {
            String[] buffer = new String[]{value};
            CharClassifier.convertCaseInPlace(buffer);
            return buffer[0];
        } else {
            return value;
        }
    }

    public static float getLeftOffset(ParagraphRuns paragraphRuns, float eastAsianBreakIndent) {
        float t1 = eastAsianBreakIndent + getLeftMarginWithIndent(paragraphRuns.format);
        float t2 = getTextStart(paragraphRuns);
        return MathHelper.max(0.0F, MathHelper.max(t1, t2));
    }

    public static float getTextStart(ParagraphRuns paragraphRuns) {
        ParagraphEffectiveData format = paragraphRuns.format;
        float textStart = 0.0F;
        if (ListLabelBuilder.hasNumbering(paragraphRuns)) {
            textStart = format.getMarginLeft() + format.getIndent();
            // With numbering and a negative indent, a sum still at or above 0 gives the margin,
            // otherwise the indent's magnitude: margin 10 with indent -30 gives 30.
            textStart = format.getIndent() >= 0.0F ? textStart :
                    textStart >= 0.0F ? format.getMarginLeft() : -format.getIndent();
        } else {
            textStart = format.getMarginLeft() + format.getIndent();
        }

        if (textStart > 0.0F) {
            // Numbered paragraphs get an extra 0.05 past a positive start; any start at or below 0
            // returns 0.
            return ListLabelBuilder.hasNumbering(paragraphRuns) ? textStart + 0.05F : textStart;
        } else {
            return 0.0F;
        }
    }
}
