package com.belvovio.editor.internal.c.a.pd.internal.markdown4;

import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.MarkdownStrategy;

/**
 * What a context's strategy writes: its feature flags (the strategy's extendedSupportedFeature, e.g. 0x10 lists,
 * 0x200 inline code, 0x2000 tables, 0x10000 plain text) and whether it writes inline or block content. A context
 * without a strategy has no flags and is neither inline nor a block.
 */
public class ElementInfo {
    private final MarkdownStrategy strategy;

    ElementInfo(MarkdownStrategy strategy) {
        this.strategy = strategy;
    }

    public int getFlags() {
        return strategy == null ? 0 : strategy.extendedSupportedFeature();
    }

    public int getTagFlags() {
        return getFlags();
    }

    public boolean isInline() {
        return strategy != null && strategy.isInline();
    }

    public boolean isBlock() {
        return strategy != null && !strategy.isInline();
    }
}
