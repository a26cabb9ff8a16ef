/*
 * Lays out a math object as two stacked boxes: the numerator holds a combining-mark run built from
 * the object's character, and the denominator holds every child added later. layout measures the
 * denominator first, picks a vertical shift from the height of its deepest content against the
 * font size, sizes the mark from the denominator's width, then measures the numerator and sets the
 * center. The mark's width depends on the measured denominator, so that order must hold.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

import java.util.Iterator;

final class MathFenceLayout extends GroupBox {
    private CombiningMarkLayout mainRun;
    private MathBox numerator;
    private MathBox denominator;

    MathFenceLayout(DocumentContext documentContext, OfficeMath math) {
        super(documentContext, math);
        numerator = new MathBox(documentContext, math);
        super.addChild(numerator);
        denominator = new MathBox(documentContext, math);
        super.addChild(denominator);
        // The math object must be a MathCharacter, or the cast throws ClassCastException.
        MathCharacter actualMath = (MathCharacter) math.getMathObject();
        mainRun = new CombiningMarkLayout(documentContext, actualMath.getCharacter(), math.getRunPr());
        numerator.addChild(mainRun);
    }

    @Override
    final void addChild(MathBox box) {
        denominator.addChild(box);
    }

    @Override
    final void layout() throws Exception {
        denominator.measure();
        adjustVerticalOffset();
        // Single-character text narrows the mark: a denominator 20 wide gives a mark width of 17,
        // while longer text uses the full 20.
        float charWidth = getMathNode().getText().length() > 1 ? denominator.getBounds().getWidth() : denominator.getBounds().getWidth() * 0.85F;
        mainRun.setCharWidth(charWidth);
        numerator.measure();
        // The center sits below the numerator and the gap, at the denominator's own center.
        this.setCenter(numerator.getBounds().getHeight() + getGap() + denominator.getCenter());
        super.layout();
    }

    private void adjustVerticalOffset() throws Exception {
        float maxHeight = maxChildHeight();
        MathBox resolved = this.denominator;

        // Descends through first children until it reaches a leaf or a box whose math object type
        // is 8; font metrics come from that box's first child when it has one.
        while (resolved.getChildren().size() > 0 && resolved.getEffectiveMath().getMathObjectType() != 8) {
            resolved = (MathBox) resolved.getChildren().get(0);
        }

        ClusterContext fontMetrics = resolved.getChildren().size() > 0 ? ((MathBox) resolved.getChildren().get(0)).getFontMetrics() : resolved.getFontMetrics();
        // With a font size of 10: a height above 8 shifts by +2, a height from 5.5 up to below 6.5
        // by -1, and below 5.5 by -2. Heights from 6.5 to 8 leave the shift unset.
        if (maxHeight > fontMetrics.getFontSize() * 0.8F) {
            this.setVerticalShift(fontMetrics.getFontSize() * 0.2F);
        } else if (NumberUtil.isGreaterOrEqual(maxHeight, fontMetrics.getFontSize() * 0.55) && maxHeight < fontMetrics.getFontSize() * 0.65) {
            this.setVerticalShift(-fontMetrics.getFontSize() * 0.1F);
        } else if (maxHeight < fontMetrics.getFontSize() * 0.55) {
            this.setVerticalShift(-fontMetrics.getFontSize() * 0.2F);
        }

    }

    private float maxChildHeight() {
        float result = 0.0F;

        MathBox child;
        // Requires the denominator to have at least one child and scans the children of that first
        // child; with no grandchildren the result stays 0.
        for (Iterator children = ((MathBox) this.denominator.getChildren().get(0)).getChildren().iterator(); children.hasNext(); result = Math.max(result, heightOf(child))) {
            child = (MathBox) children.next();
        }

        return result;
    }

    private static float heightOf(MathBox box) {
        // Text elements report their text height instead of their box bounds.
        MathTextElement text = MapUtil.tryCast(box, MathTextElement.class);
        return text == null ? box.getBounds().getHeight() : text.getTextHeight();
    }
}
