/*
 * Content handler whose created target is the screen tip when one is set, else the constructor's
 * target. It rewrites a node only when that node opens a new scope.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ScreenTipTarget;

final class FallbackSelector extends ContentHandlerBase {
    public FallbackSelector(ElementState state, ScreenTipTarget target) {
        super(state, target);
    }

    @Override
    protected final ScreenTipTarget createTarget(TextSpan node) {
        // The node argument is not consulted; only whether screenTip is null decides the result.
        if (screenTip != null) {
            return screenTip;
        } else {
            return target;
        }
    }

    @Override
    protected final ScreenTipTarget resolveTarget() {
        return target;
    }

    @Override
    protected final boolean shouldRewrite(TextSpan node) throws Exception {
        return isNewScope(node);
    }
}
