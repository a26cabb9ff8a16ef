package com.belvovio.editor.internal.core.api.imaging.imageloadoptions;

import com.belvovio.editor.internal.c.a.i.LoadOptions;

/**
 * The PNG load options.
 */
public class PngLoadOptions extends LoadOptions {
    /**
     * Whether the chunk checksums are enforced: off by default, so a damaged chunk is recovered
     * from as the readers do in data recovery mode.
     */
    private boolean strictMode;

    public boolean getStrictMode() {
        return this.strictMode;
    }

    public void setStrictMode(boolean value) {
        this.strictMode = value;
    }
}
