/*
 * Merges one inline node into another, copying only those properties that pass the keep filter
 * below.
 */
package com.belvovio.editor.internal.layout4;

final class InlineNodeMerger extends InlineStyleMerger implements EntryStyle {
    InlineNodeMerger(int defaultFontHeight, StyleCollection styles) {
        super(defaultFontHeight, styles);
    }

    @Override
    public final Node processNode(Node src, Node dest, boolean first, NodePairComparer ctx) throws Exception {
        // The first flag and the comparer are unused, so every pair goes straight to mergeNodes.
        return mergeNodes(src, dest);
    }

    @Override
    protected final void mergeInline(Inline src, Inline dest) {
        copyFilteredProps(src, dest);
    }

    @Override
    protected final boolean shouldKeepProperty(int styleCode, Object value, Inline destInline) {
        // Style code 130 is always kept; otherwise the base rule or the special-property check
        // decides.
        return isIgnoredCode(styleCode) || super.shouldKeepProperty(styleCode, value, destInline) || isSpecialProperty(styleCode, value);
    }

    private static boolean isIgnoredCode(int styleCode) {
        return styleCode == 130;
    }
}
