/*
 * Runs a chain of font options over a metrics source and then records that source in a layout
 * cache, which is created only when first needed.
 */
package com.belvovio.editor.internal.fontmetrics;

import com.belvovio.editor.internal.core.api.shared.internal.layout.LayoutCache;

public class LayoutRunner {
    private String label = null;
    private LayoutCache cache = null;
    private boolean enabled = false;

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The cache is created on first access, so a runner that never applies options allocates none.
     */
    protected final LayoutCache getCache() {
        if (this.cache == null) {
            this.cache = new LayoutCache();
        }

        return this.cache;
    }

    public final void apply(FontMetricsSource source, FontOption[] options) {
        // The state starts at 1, and each option receives the value returned by the previous one,
        // so options run in array order. The final state is discarded, and the source is cached
        // even when the array is empty.
        int state = 1;

        for (FontOption option : options) {
            state = option.apply(state, source);
        }
        getCache().add(source);

    }

    public static LayoutOption createOption(boolean value) {
        return new BoolOption(value);
    }

    public static class BoolOption implements LayoutOption {
        private boolean value;

        public BoolOption(boolean value) {
            this.value = value;
        }
    }
}
