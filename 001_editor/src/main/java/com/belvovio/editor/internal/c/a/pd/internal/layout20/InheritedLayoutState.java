/*
 * Derives a LayoutState from a parent, using InheritanceSettings to decide whether position, row
 * and base offset are shared or started fresh; the offset point is always shared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;

final class InheritedLayoutState
        extends LayoutState {
    InheritedLayoutState(LayoutState context, InheritanceSettings inheritanceSettings) {
        LatexUtils.checkNotNull(context, "context");
        LatexUtils.checkNotNull(inheritanceSettings, "inheritanceSettings");
        PointF2 contextPosition = context.getPosition();
        // Inheriting shares the parent's PointF2 object itself; otherwise a new point with the
        // same coordinates is made.
        this.position = inheritanceSettings.isInheritPosition() ? contextPosition : new PointF2(contextPosition.x, contextPosition.y);
        this.row = inheritanceSettings.isInheritContent() ? context.getRow() : new LayoutRow();
        // Runs only when position is inherited and content is not; the new row copies the parent
        // row's visibility.
        if (!(inheritanceSettings.isInheritContent() || !inheritanceSettings.isInheritPosition())) {
            this.row.setVisible(context.getRow().isVisible());
        }
        this.baseOffset = inheritanceSettings.isInheritOffset() ? context.getBaseOffset() : 0.0f;
        this.offset = context.getOffset();
    }
}
