/*
 * Visits a shape element tree and recomputes each run's ascent from its font's ascent in points,
 * then lets the base visitor continue.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.RunFactory2;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class FontAscentAdjuster extends RenderVisitor {

    static void register(ShapeElement2 documentBase) throws Exception {
        documentBase.accept(new FontAscentAdjuster());
    }

    @Override
    public final void visitRun(RunFactory2 l) throws Exception {
        float f = l.getFont().getAscentPoints();
        // The stored raw bits are reinterpreted as a float bit pattern, not numerically converted,
        // before the ascent is adjusted.
        l.setAscent(UnitConverter.adjustAscent(Float.intBitsToFloat((int) l.getRawBits()), f));
        super.visitRun(l);
    }
}
