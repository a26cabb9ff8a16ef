/*
 * Evaluates one of nine fixed property names against an EvaluationContext. The name's position in
 * the shared propertyNames index picks the context getter, so the order of names in that index and
 * the case labels in both switches must stay in step.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

class PptPositionProperty implements Expression {

    public final String propertyName;
    private static final NameIndex propertyNames = new NameIndex("$", "ppt_x", "#ppt_x", "ppt_y", "#ppt_y", "ppt_w", "#ppt_w", "ppt_h", "#ppt_h");

    public PptPositionProperty(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Names are matched by their position in propertyNames, so any result outside positions 0 to 8
     * gives false.
     */
    public static boolean isPositionProperty(String str) {
        switch (propertyNames.indexOf(str)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final float measure(EvaluationContext evaluationContext) {
        // A name with a leading "#" reads the same value as the name without it; for example,
        // "#ppt_w" and "ppt_w" both return getWidth. The constructor does not reject other names,
        // so an unlisted name only fails here, with NotImplementedException.
        switch (propertyNames.indexOf(this.propertyName)) {
            case 0:
                return evaluationContext.getRotation();
            case 1:
            case 2:
                return evaluationContext.getCenterX();
            case 3:
            case 4:
                return evaluationContext.getCenterY();
            case 5:
            case 6:
                return evaluationContext.getWidth();
            case 7:
            case 8:
                return evaluationContext.getHeight();
            default:
                throw new NotImplementedException();
        }
    }
}
