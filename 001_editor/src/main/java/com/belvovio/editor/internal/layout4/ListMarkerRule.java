/*
 * Singleton rule that matches only when the context map holds an enabled ExportContext, and then
 * hands the state and writer to NodeTypeChecker.apply.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Singleton rule that matches when the context holds an enabled export context.
 */
final class ListMarkerRule extends ListRuleBase {
    private static ListMarkerRule instance;

    private ListMarkerRule() {
    }

    @Override
    protected final boolean matches(ExportContext2 context) {
        ExportContext export = MapUtil.findContext(context, ExportContext.class);
        // A missing export context and a disabled one both give no match.
        if (export != null && export.isEnabled()) return true;
        return false;
    }

    @Override
    protected final void apply(MathAlignmentInfo state, OpenXmlElementWriter writer) {
        NodeTypeChecker.apply(state, writer);
    }

    static ListMarkerRule getInstance() {
        // The single instance is created on the first request and reused afterwards.
        if (instance == null) {
            instance = new ListMarkerRule();
        }
        return instance;
    }
}
