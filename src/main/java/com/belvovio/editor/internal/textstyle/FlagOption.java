package com.belvovio.editor.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;

/**
 * Deprecated. The flag starts false and is only stored and read here.
 */
@Deprecated
public class FlagOption extends ImageLoadOptions {
    private boolean enabled = false;

    /**
     * Gets whether the option is enabled.
     *
     * @return {@code True} if the option is enabled.
     */
    @Deprecated
    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Sets whether the option is enabled.
     *
     * @param value {@code True} if the option is enabled.
     */
    @Deprecated
    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
